/*
 * Declares the source of bundled seed data: a check for the prepackaged database, the sync
 * snapshot and its version, and tour template packages with their versions and metas.
 */
package com.solvodex.client.v2.data.service

import com.solvodex.client.v2.data.models.dto.SnapshotVersionDto
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePackageDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.model.tour.TourTemplateMeta
import java.io.IOException

interface SnapshotService {

    fun hasPrepackagedDatabase(): Boolean

    fun loadSnapshot(): List<ClientSyncResponse>

    fun getSnapshotVersion(): SnapshotVersionDto

    /**
     * Only the version lookup declares IOException, which Java callers must handle.
     */
    @Throws(IOException::class)
    fun getTourTemplateVersion(templateId: Long): Long?

    fun getTourTemplate(templateId: Long): TourTemplatePackageDto?

    fun getTemplatesMetas(): Map<Long, TourTemplateMeta>
}
