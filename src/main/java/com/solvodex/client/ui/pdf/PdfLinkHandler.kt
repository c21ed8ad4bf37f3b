/*
 * Handles taps on links inside a PDF. A link with a URI is passed to the onLink callback, and one
 * with only a page index scrolls this view to that page.
 */
package com.solvodex.client.ui.pdf

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.link.LinkHandler
import com.github.barteksc.pdfviewer.model.LinkTapEvent

class PdfLinkHandler(
    private val pdfView: PDFView,
    private val onLink: (String) -> Unit,
) : LinkHandler {

    override fun handleLinkEvent(event: LinkTapEvent) {
        val uri = event.link.uri
        val page = event.link.destPageIdx
        // An empty URI counts as missing, so the tap falls through to the page jump.
        if (!uri.isNullOrEmpty()) {
            onLink(uri)
        } else if (page != null) {
            pdfView.jumpTo(page)
        }
    }
}
