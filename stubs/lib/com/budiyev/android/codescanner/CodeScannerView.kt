// Stand-in for budiyev code-scanner (CodeScannerView): the library is not served and needs a camera; a plain view in place of the camera preview.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Shows no preview; it only takes the place of the camera view in the layout and knows the
 * scanner attached to it, whose callbacks a camera frame would reach.
 */
class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var codeScanner: CodeScanner? = null
}
