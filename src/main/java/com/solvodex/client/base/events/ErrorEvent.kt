package com.solvodex.client.base.events

/**
 * An error that a screen passes up so a parent can react to it (e.g. log out on 401).
 */
data class ErrorEvent(val error: Throwable) : Event
