package com.solvodex.client.v2.data.models.dto

import com.solvodex.client.v2.data.models.response.ClientSyncResponse

/**
 * The snapshot used when the bundled one is missing or unreadable: no sync records at all.
 */
val EMPTY_SNAPSHOT: List<ClientSyncResponse> = emptyList()
