/*
 * Represents one sync record decoded by Moshi, with derived flags that sort it by its numeric
 * action and its type string.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.SyncData
import com.squareup.moshi.Json

data class ClientSyncResponse(
    @Json(name = "version") val version: Long,
    @Json(name = "type") val type: String?,
    @Json(name = "id") val id: Long?,
    @Json(name = "action") val action: Int,
    @Json(name = "data") val data: SyncData?,
    @Json(name = "url") val url: String?,
    @Json(name = "url_data_size") val urlDataSize: Long?,
) {
    /**
     * True only for action 0; any other code, including negatives, yields false.
     */
    val isNewOrUpdated: Boolean get() = action == 0
    val isTourItem: Boolean get() = type == "tour_participant"
    val isTourTemplatePreview: Boolean get() = type == "tour_template"
}
