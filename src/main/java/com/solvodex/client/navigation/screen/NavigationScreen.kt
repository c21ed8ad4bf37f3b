/*
 * Base for parcelable screens, keyed by default by their fully qualified class name.
 */
package com.solvodex.client.navigation.screen

import android.os.Parcelable

abstract class NavigationScreen : Parcelable {
    open val screenKey: String
        get() = this::class.qualifiedName!!
}
