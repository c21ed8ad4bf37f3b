package com.solvodex.client.v2.data.network

import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Gives ClientSyncResponse its hand-written adapter, which reads "data" by the record's "type".
 */
class ClientSyncResponseFactory : JsonAdapter.Factory {
    /**
     * Only the bare type qualifies; a ClientSyncResponse with qualifier annotations goes to other
     * factories and not this adapter.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (type == ClientSyncResponse::class.java && annotations.isEmpty()) ClientSyncResponseAdapter(moshi) else null
}
