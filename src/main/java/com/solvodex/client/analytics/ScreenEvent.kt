/*
 * Screen-view event whose equality and hashing use only screenName, not params.
 */
package com.solvodex.client.analytics

data class ScreenEvent(val screenName: String) : AnalyticsEvent()
