// Stand-in for PanoramaGL (com.panoramagl), which is not served: keeps the bitmap it is given.
package com.panoramagl

import android.graphics.Bitmap

class PLImage(bitmap: Bitmap, copy: Boolean) {

    val bitmap: Bitmap = if (copy) bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) else bitmap
}
