// Stand-in for android-pdf-viewer's LinkHandler (see PDFView.kt): what a tap on a link in the document is handed to.
package com.github.barteksc.pdfviewer.link

import com.github.barteksc.pdfviewer.model.LinkTapEvent

interface LinkHandler {
    fun handleLinkEvent(event: LinkTapEvent)
}
