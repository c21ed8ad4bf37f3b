/*
 * Declares a per-position sticky check plus hooks that set up and reset a view.
 */
package com.solvodex.client.items.sticky

import android.view.View

interface StickyDelegate {

    fun isSticky(position: Int): Boolean

    fun setupStickyView(view: View)

    fun resetStickyView(view: View)
}
