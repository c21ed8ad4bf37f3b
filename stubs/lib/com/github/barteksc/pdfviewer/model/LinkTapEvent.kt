// Stand-in for android-pdf-viewer's LinkTapEvent (see PDFView.kt): the tapped link, an outside URI or a page of the document.
package com.github.barteksc.pdfviewer.model

class LinkTapEvent(val link: Link) {
    class Link(val uri: String?, val destPageIdx: Int?)
}
