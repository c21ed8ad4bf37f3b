/*
 * Mutable holder for the current and previous screen names, which start out null.
 */
package com.solvodex.client.base

class ScreenInfoHolder {
    var previousScreen: String? = null
    var currentScreen: String? = null
}
