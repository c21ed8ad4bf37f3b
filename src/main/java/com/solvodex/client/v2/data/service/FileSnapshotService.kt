/*
 * Reads bundled seed data from the app package: a JSON sync snapshot and its version from raw
 * resources, and tour template packages from the assets folder tour_templates/<id>/. Parsing goes
 * through the injected JsonConverter. Snapshot reads fall back to EMPTY_SNAPSHOT or version 0
 * after logging an error, and template reads fall back to null. A template's version is taken from
 * the first file name in its folder, and getTemplatesMetas builds one meta entry per numeric
 * folder by calling getTourTemplateVersion.
 */
package com.solvodex.client.v2.data.service

import android.content.Context
import com.solvodex.client.R
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.models.dto.EMPTY_SNAPSHOT
import com.solvodex.client.v2.data.models.dto.SnapshotVersionDto
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePackageDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.model.tour.TourTemplateMeta
import java.io.IOException
import okio.buffer
import okio.source

class FileSnapshotService(
    private val context: Context,
    private val jsonConverter: JsonConverter
) : SnapshotService {

    private companion object {
        const val TAG = "SnapshotService"
    }

    /**
     * Built once so that loadSnapshot can give the converter the element type of the list, which a
     * plain class literal cannot carry.
     */
    private val snapshotType = jsonConverter.getParametrizedType(List::class.java, ClientSyncResponse::class.java)

    override fun hasPrepackagedDatabase(): Boolean {
        // Only the root of the assets folder is listed, so the database file must sit there
        // directly; a null listing counts as absent.
        return context.assets.list("")?.contains("CuratedDatabaseV2.db") ?: false
    }

    override fun loadSnapshot(): List<ClientSyncResponse> {
        val resource = context.resources.openRawResource(R.raw.snapshot)
        return runCatching {
            // A null parse result and any exception both end as EMPTY_SNAPSHOT, so callers get the
            // same value for a missing snapshot and a broken one.
            jsonConverter.fromJson<List<ClientSyncResponse>>(resource.source().buffer(), snapshotType) ?: EMPTY_SNAPSHOT
        }.onFailure { e ->
            Logger.log(Logger.Priority.ERROR, TAG, error = e)
        }.getOrDefault(EMPTY_SNAPSHOT)
    }

    override fun getSnapshotVersion(): SnapshotVersionDto {
        val resource = context.resources.openRawResource(R.raw.snapshot_version)
        return runCatching {
            jsonConverter.fromJson<SnapshotVersionDto>(resource.source().buffer(), SnapshotVersionDto::class.java) ?: SnapshotVersionDto(0)
        }.onFailure { e ->
            Logger.log(Logger.Priority.ERROR, TAG, error = e)
        }.getOrDefault(SnapshotVersionDto(0))
    }

    @Throws(IOException::class)
    override fun getTourTemplateVersion(templateId: Long): Long? {
        // Takes the first listed file and parses the part before the first dot, so 17.json gives
        // 17; a name like v17.json or an empty folder gives null.
        return context.assets.list("tour_templates/$templateId/")?.firstOrNull()?.split(".")?.firstOrNull()?.toLongOrNull()
    }

    override fun getTourTemplate(templateId: Long): TourTemplatePackageDto? {
        // Opens the same first-listed file name that getTourTemplateVersion parses for the
        // version.
        val templatePackageFileName = context.assets.list("tour_templates/$templateId/")?.firstOrNull()
        return templatePackageFileName?.let {
            runCatching {
                val bufferedSource = context.assets.open("tour_templates/$templateId/$templatePackageFileName").source().buffer()
                // A null parse result is logged and returned as null, and exceptions from open or
                // parse are logged and also yield null.
                jsonConverter.fromJson<TourTemplatePackageDto>(bufferedSource, TourTemplatePackageDto::class.java)
                    .also { data ->
                        if (data == null) {
                            Logger.log(Logger.Priority.ERROR, TAG, "Loaded tour template is null $templateId", null)
                        }
                    }
            }.onFailure { e ->
                Logger.log(Logger.Priority.ERROR, TAG, "Failed to load tour template $templateId", e)
            }.getOrNull()
        }
    }

    override fun getTemplatesMetas(): Map<Long, TourTemplateMeta> {
        val ids = context.assets.list("tour_templates/")
        return buildMap {
            ids?.forEach { id ->
                val templateId = id.toLongOrNull()
                // Folder names that are not numbers, and folders whose first file name has no
                // numeric prefix, are skipped, so they get no entry.
                if (templateId != null) {
                    val version = getTourTemplateVersion(templateId)
                    if (version != null) {
                        put(templateId, TourTemplateMeta(templateId, version, false, null))
                    }
                }
            }
        }
    }
}
