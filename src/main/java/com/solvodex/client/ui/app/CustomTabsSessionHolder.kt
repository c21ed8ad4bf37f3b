/*
 * Exposes a settable custom tabs session, which is null when there is none.
 */
package com.solvodex.client.ui.app

import androidx.browser.customtabs.CustomTabsSession

interface CustomTabsSessionHolder {
    var customTabsSession: CustomTabsSession?
}
