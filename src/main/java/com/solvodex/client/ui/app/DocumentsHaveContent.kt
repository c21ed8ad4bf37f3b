/*
 * Reports whether a documents Data wrapper has non-null content; an empty list still counts.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Document

internal object DocumentsHaveContent : (Data<List<Document>>) -> Boolean {
    override fun invoke(data: Data<List<Document>>) = data.content != null
}
