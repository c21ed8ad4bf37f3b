/*
 * Stores the current Custom Tabs session in a plain nullable field, with no synchronization,
 * starting as null.
 */
package com.solvodex.client.ui.app

import androidx.browser.customtabs.CustomTabsSession

class CustomTabsSessionHolderImpl : CustomTabsSessionHolder {
    private var session: CustomTabsSession? = null

    override var customTabsSession: CustomTabsSession?
        get() = session
        set(value) {
            session = value
        }
}
