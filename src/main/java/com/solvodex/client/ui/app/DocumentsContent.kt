/*
 * Extracts the document list from a Data wrapper; null content throws NullPointerException.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Document

internal object DocumentsContent : (Data<List<Document>>) -> List<Document> {
    override fun invoke(data: Data<List<Document>>) = data.content!!
}
