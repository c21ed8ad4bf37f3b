/*
 * Contract for handling an error event, returning a Boolean outcome.
 */
package com.solvodex.client.base

import com.solvodex.client.base.events.ErrorEvent

interface ErrorEventHandler {
    fun handleErrorEvent(event: ErrorEvent): Boolean
}
