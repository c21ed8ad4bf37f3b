/*
 * Contract for copying either ui kit Text or a plain string.
 */
package com.solvodex.client.base

import com.solvodex.client.uikit.Text

interface Clipboard {
    fun copy(value: Text)
    fun copy(value: String)
}
