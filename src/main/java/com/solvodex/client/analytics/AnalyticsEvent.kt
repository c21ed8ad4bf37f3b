/*
 * Base event type holding a mutable parameter map that starts empty unless one is supplied.
 */
package com.solvodex.client.analytics

open class AnalyticsEvent(open val params: MutableMap<String, Any> = mutableMapOf())
