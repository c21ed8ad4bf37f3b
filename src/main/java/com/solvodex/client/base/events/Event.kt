package com.solvodex.client.base.events

/**
 * Something a screen sends up its view hierarchy for a parent to handle.
 */
interface Event
