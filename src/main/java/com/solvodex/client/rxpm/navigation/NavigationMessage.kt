package com.solvodex.client.rxpm.navigation

/**
 * A request to navigate, sent by a presentation model and handled by the views up its hierarchy.
 */
interface NavigationMessage
