// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer): the real view loads pdfium, native code built
// only for Android, which can't load on the JVM. A plain view that keeps the document, the options and the page; draws nothing.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.github.barteksc.pdfviewer.link.LinkHandler
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var source: Any? = null
        private set
    var linkHandler: LinkHandler? = null
        private set
    var currentPage = 0
        private set

    fun fromFile(file: File) = Configurator(file)

    fun fromUri(uri: Uri) = Configurator(uri)

    fun jumpTo(page: Int) {
        // Kept unchecked; the library's jumpTo brings an out-of-range page into the document.
        currentPage = page
        invalidate()
    }

    inner class Configurator internal constructor(private val document: Any) {
        private var handler: LinkHandler? = null
        private var page = 0

        fun linkHandler(linkHandler: LinkHandler) = apply { handler = linkHandler }
        fun enableSwipe(enable: Boolean) = this
        fun enableDoubletap(enable: Boolean) = this
        fun enableAnnotationRendering(enable: Boolean) = this
        fun defaultPage(defaultPage: Int) = apply { page = defaultPage }

        fun load() {
            source = document
            linkHandler = handler
            jumpTo(page)
        }
    }
}
