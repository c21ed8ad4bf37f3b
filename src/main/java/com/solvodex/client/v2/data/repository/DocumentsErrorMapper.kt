/*
 * Turns a throwable into a document list Data built with only its error argument set, for failure
 * paths.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Document

internal object DocumentsErrorMapper : (Throwable) -> Data<List<Document>> {
    override fun invoke(error: Throwable): Data<List<Document>> {
        return Data(error = error)
    }
}
