/*
 * Maps BottomSheetBehavior state constants to readable lowercase names. Any value other than the
 * six states listed, such as a state added later, yields "unknown".
 */
package com.solvodex.client.utils

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun getBottomSheetStateString(state: Int): String = when (state) {
    BottomSheetBehavior.STATE_COLLAPSED -> "collapsed"
    BottomSheetBehavior.STATE_EXPANDED -> "expanded"
    BottomSheetBehavior.STATE_DRAGGING -> "dragging"
    BottomSheetBehavior.STATE_HIDDEN -> "hidden"
    BottomSheetBehavior.STATE_HALF_EXPANDED -> "half expanded"
    BottomSheetBehavior.STATE_SETTLING -> "settling"
    else -> "unknown"
}
