/*
 * Groups app-wide collaborators so they are passed together; the properties are fixed, but objects
 * such as ScreenInfoHolder stay mutable.
 */
package com.solvodex.client.base

import com.solvodex.client.analytics.Analytics
import com.solvodex.client.navigation.base.NavigationMessageInterceptorsRegistry

class Services(
    val resources: Resources,
    val navigationInterceptorsRegistry: NavigationMessageInterceptorsRegistry,
    val analytics: Analytics,
    val clipboard: Clipboard,
    val bus: RxBus,
    val screenInfoHolder: ScreenInfoHolder
)
