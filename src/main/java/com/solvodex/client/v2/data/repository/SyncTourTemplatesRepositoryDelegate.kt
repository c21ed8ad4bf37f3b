/*
 * Decides, for each tour template touched by a sync, where its package should come from, then
 * fetches it and stores it. handleTourTemplates keeps only new or updated tour-item and
 * template-preview responses. collectTourTemplateRequests turns them into at most one
 * TourTemplateRequest per template id by comparing versions from the tour cache, the snapshot and
 * the preview responses. processTourTemplateRequests runs all requests concurrently; downloads
 * stream gzip JSON from a raw URL, snapshot reads go through SnapshotService, and each successful
 * package is handed to TourCache.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.v2.data.cache.TourCache
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.mapper.enum_.toDto
import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePackageDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.data.network.AppService
import com.solvodex.client.v2.data.network.RawUrlService
import com.solvodex.client.v2.data.service.SnapshotService

import kotlin.jvm.JvmInline

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okio.buffer
import okio.gzip
import okio.source

import retrofit2.HttpException

/**
 * TourCache and SnapshotService are each read for template metadata while requests are built, and
 * TourCache is written again while requests are processed.
 */
class SyncTourTemplatesRepositoryDelegate(
    private val jsonConverter: JsonConverter,
    private val appService: AppService,
    private val rawUrlService: RawUrlService,
    private val snapshotService: SnapshotService,
    private val tourCache: TourCache,
    private val userPermissionsRepository: UserPermissionsRepository,
) {

    private companion object {
        /**
         * Tag used for every log line written by this delegate.
         */
        const val TAG = "SyncTourTemplatesRepositoryDelegate"
    }

    // region Entry Point

    suspend fun handleTourTemplates(responses: List<ClientSyncResponse>) {
        // Requests are fully built from the cache and snapshot state first, then processed, so a
        // download finishing during processing cannot change which source was chosen for another
        // template.
        processTourTemplateRequests(
            collectTourTemplateRequests(
                responses.filter {
                    // Responses of other types, or ones that are neither new nor updated, are
                    // dropped here and never reach the request builder.
                    it.isNewOrUpdated && (it.isTourItem || it.isTourTemplatePreview)
                }
            )
        )
    }

    // endregion

    // region Builders

    fun collectTourTemplateRequests(
        responses: List<ClientSyncResponse>,
    ): List<TourTemplateRequest> {
        // Returns before the cache and snapshot metadata reads below, so an empty sync costs no
        // lookups.
        if (responses.isEmpty()) {
            return emptyList()
        }
        // A set, but each template id is visited once below, so it holds one request per id; it is
        // only turned into a list on return.
        val templateRequests = mutableSetOf<TourTemplateRequest>()

        // The template ids to decide on. Preview responses alone do not add ids here; an id comes
        // from a tour item or from a cached tour whose template has a preview response.
        val requestedTourTemplateIds = mutableSetOf<Long>()
        // Keyed by response id. If two preview responses share an id, the later one in the list
        // replaces the earlier.
        val responseTemplatesPreviewMetaByTemplateId = mutableMapOf<Long, ClientSyncResponse>()

        // Metadata for templates already held in the cache, keyed by template id, with version,
        // preview flag and url.
        val cachedTourTemplatesMetaByTemplateId = tourCache.getTemplatesMetas()
        // Metadata for templates available in the snapshot, keyed by template id; only its version
        // is used here.
        val loadedTourTemplatesMetaByTemplateId = snapshotService.getTemplatesMetas()

        /**
         * Conditions: ClientSyncResponse.type
         * Actions: Get tourTemplateId, version
         */
        responses.forEach { response ->
            when {
                // tour items responded, load corresponding templates
                response.isTourItem -> {
                    // The smart cast on data lets the tour template id be read; a tour item whose
                    // data is another type adds nothing.
                    if (response.data is TourItemDto) {
                        // These three values feed only the debug log below.
                        val tourItemId = response.id
                        val tourTemplateId = response.data.tourTemplateId
                        val version = response.version
                        Logger.log(
                            Logger.Priority.DEBUG,
                            TAG,
                            "New or updated tour item, " +
                                    "$tourItemId, " +
                                    "$tourTemplateId, " +
                                    "$version"
                        )
                        // Adding to a set, so several tour items of the same template request it
                        // once.
                        requestedTourTemplateIds.add(response.data.tourTemplateId)
                    }
                }

                // template preview responded and tourTemplateId with url are not null, load preview
                response.isTourTemplatePreview -> {
                    // Previews without an id or url are ignored, so any preview kept in the map
                    // has a url to download from.
                    if (
                        response.id != null &&
                        response.url != null
                    ) {
                        responseTemplatesPreviewMetaByTemplateId[response.id] = response
                    }
                }
            }
        }

        // Skips the cached-tour scan when there are no previews to match against.
        if (responseTemplatesPreviewMetaByTemplateId.isNotEmpty()) {
            // For each cached tour whose template has a fresh preview, the template is queued so
            // the preview can replace what is cached.
            val cachedTemplateIds = tourCache.getCachedTours()
            cachedTemplateIds.forEach { cachedTour ->
                if (
                    cachedTour.tourTemplateId in responseTemplatesPreviewMetaByTemplateId &&
                    requestedTourTemplateIds.add(cachedTour.tourTemplateId)
                ) {
                    // add returns true only for a newly added id, so an id already requested by a
                    // tour item is not logged again.
                    Logger.log(
                        Logger.Priority.DEBUG,
                        TAG,
                        "Add template for cached tour, " +
                                "${cachedTour.tourTemplateId}"
                    )
                }
            }
        }

        /**
         * Conditions: CachedTourTemplate.preview, Snapshot.version, AppSync.version
         * Actions: Request source
         */
        requestedTourTemplateIds.forEach { templateId ->
            val cachedTourTemplateMeta = cachedTourTemplatesMetaByTemplateId[templateId]
            // Snapshot metadata; a version here means the package can be read locally without a
            // download.
            val loadedTourTemplateMeta = loadedTourTemplatesMetaByTemplateId[templateId]
            // Preview response metadata, present only for previews that had both an id and a url.
            val responseTemplatePreviewMeta = responseTemplatesPreviewMetaByTemplateId[templateId]

            // A decision table over which of the three metas exist: cached, snapshot (loaded) and
            // preview response. Each branch picks one source or an Empty request that processing
            // skips.
            val tourTemplateRequest = when {
                // Nothing is known locally or from the sync, so the request carries version zero
                // and no url, which makes processing look the template up through the update API
                // first.
                cachedTourTemplateMeta == null &&
                        loadedTourTemplateMeta == null &&
                        responseTemplatePreviewMeta == null
                -> TourTemplateRequest.LoadFromApi(templateId, 0L, null)

                // Only the preview exists, so its url and version are used directly.
                cachedTourTemplateMeta == null &&
                        loadedTourTemplateMeta == null &&
                        responseTemplatePreviewMeta != null
                -> TourTemplateRequest.LoadFromResponse(
                    templateId,
                    responseTemplatePreviewMeta.version,
                    responseTemplatePreviewMeta.url ?: ""
                )

                // Only the snapshot has it, so it is read locally.
                cachedTourTemplateMeta == null &&
                        loadedTourTemplateMeta != null &&
                        responseTemplatePreviewMeta == null
                -> TourTemplateRequest.LoadFromSnapshot(
                    templateId,
                    loadedTourTemplateMeta.version
                )

                // Strictly newer preview versions win; on a tie the snapshot is used and no
                // download happens. Example: snapshot 3, preview 4 gives LoadFromResponse 4;
                // snapshot 4, preview 4 gives LoadFromSnapshot 4.
                cachedTourTemplateMeta == null &&
                        loadedTourTemplateMeta != null &&
                        responseTemplatePreviewMeta != null
                -> if (loadedTourTemplateMeta.version < responseTemplatePreviewMeta.version) {
                    TourTemplateRequest.LoadFromResponse(
                        templateId,
                        responseTemplatePreviewMeta.version,
                        responseTemplatePreviewMeta.url ?: ""
                    )
                } else {
                    TourTemplateRequest.LoadFromSnapshot(
                        templateId,
                        loadedTourTemplateMeta.version
                    )
                }

                // A cached preview is refreshed through the API with its own url and version; a
                // cached non-preview template with no other source is kept as is.
                cachedTourTemplateMeta != null &&
                        loadedTourTemplateMeta == null &&
                        responseTemplatePreviewMeta == null
                -> if (cachedTourTemplateMeta.preview) {
                    TourTemplateRequest.LoadFromApi(
                        templateId,
                        cachedTourTemplateMeta.version,
                        cachedTourTemplateMeta.url
                    )
                } else {
                    TourTemplateRequest.Empty(
                        templateId,
                        "Cached is not preview, loaded is null, added is null"
                    )
                }

                // A cached preview is always replaced by the response preview, whatever the
                // versions. A cached non-preview is replaced only by a strictly newer version, so
                // preview 5 over cached 5 gives Empty.
                cachedTourTemplateMeta != null &&
                        loadedTourTemplateMeta == null &&
                        responseTemplatePreviewMeta != null
                -> if (cachedTourTemplateMeta.preview) {
                    TourTemplateRequest.LoadFromResponse(
                        templateId,
                        responseTemplatePreviewMeta.version,
                        responseTemplatePreviewMeta.url ?: ""
                    )
                } else {
                    if (responseTemplatePreviewMeta.version > cachedTourTemplateMeta.version) {
                        TourTemplateRequest.LoadFromResponse(
                            templateId,
                            responseTemplatePreviewMeta.version,
                            responseTemplatePreviewMeta.url ?: ""
                        )
                    } else {
                        TourTemplateRequest.Empty(
                            templateId,
                            "Cached is not preview, added <= cached"
                        )
                    }
                }

                // For a cached preview the snapshot wins ties, since a local read replaces the
                // preview package. For a cached non-preview the snapshot must be strictly newer;
                // cached 3 and snapshot 3 gives Empty.
                cachedTourTemplateMeta != null &&
                        loadedTourTemplateMeta != null &&
                        responseTemplatePreviewMeta == null
                -> if (cachedTourTemplateMeta.preview) {
                    // Example: cached preview 2, snapshot 2 gives LoadFromSnapshot 2; snapshot 1
                    // gives LoadFromApi with the cached url and version 2.
                    if (loadedTourTemplateMeta.version >= cachedTourTemplateMeta.version) {
                        TourTemplateRequest.LoadFromSnapshot(
                            templateId,
                            loadedTourTemplateMeta.version
                        )
                    } else {
                        TourTemplateRequest.LoadFromApi(
                            templateId,
                            cachedTourTemplateMeta.version,
                            cachedTourTemplateMeta.url
                        )
                    }
                } else {
                    if (loadedTourTemplateMeta.version > cachedTourTemplateMeta.version) {
                        TourTemplateRequest.LoadFromSnapshot(
                            templateId,
                            loadedTourTemplateMeta.version
                        )
                    } else {
                        TourTemplateRequest.Empty(
                            templateId,
                            "Cached is not preview, loaded <= cached"
                        )
                    }
                }

                cachedTourTemplateMeta != null &&
                        loadedTourTemplateMeta != null &&
                        responseTemplatePreviewMeta != null
                -> if (cachedTourTemplateMeta.preview) {
                    // The argument order sets the tie order: Loaded, then Response, then Cached.
                    // Example: loaded 2, response 5, cached 5 picks Response, so LoadFromResponse
                    // 5; with all three at 5, Loaded wins.
                    val maxSource = TourTemplateSource.Loaded(loadedTourTemplateMeta.version)
                        .max(
                            b = TourTemplateSource.Response(responseTemplatePreviewMeta.version),
                            c = TourTemplateSource.Cached(cachedTourTemplateMeta.version),
                        )
                    when (maxSource) {
                        is TourTemplateSource.Loaded -> TourTemplateRequest.LoadFromSnapshot(
                            templateId,
                            loadedTourTemplateMeta.version
                        )

                        is TourTemplateSource.Response -> TourTemplateRequest.LoadFromResponse(
                            templateId,
                            responseTemplatePreviewMeta.version,
                            responseTemplatePreviewMeta.url ?: ""
                        )

                        is TourTemplateSource.Cached -> TourTemplateRequest.LoadFromApi(
                            templateId,
                            cachedTourTemplateMeta.version,
                            cachedTourTemplateMeta.url
                        )
                    }
                } else {
                    // Cached comes first here, so any tie with it keeps the cached template.
                    // Example: cached 4, loaded 4, response 6 picks Response; with all at 4,
                    // Cached wins and the request is Empty.
                    val maxSource = TourTemplateSource.Cached(cachedTourTemplateMeta.version)
                        .max(
                            b = TourTemplateSource.Loaded(loadedTourTemplateMeta.version),
                            c = TourTemplateSource.Response(responseTemplatePreviewMeta.version),
                        )
                    when (maxSource) {
                        is TourTemplateSource.Loaded -> TourTemplateRequest.LoadFromSnapshot(
                            templateId,
                            loadedTourTemplateMeta.version
                        )

                        is TourTemplateSource.Response -> TourTemplateRequest.LoadFromResponse(
                            templateId,
                            responseTemplatePreviewMeta.version,
                            responseTemplatePreviewMeta.url ?: ""
                        )

                        is TourTemplateSource.Cached -> TourTemplateRequest.Empty(
                            templateId,
                            "Cached is not preview, cached is max"
                        )
                    }
                }

                else -> TourTemplateRequest.Empty(templateId, "Else branch")
            }
            // Every visited id gets exactly one request, including Empty ones, so skips still
            // reach the log during processing.
            templateRequests.add(tourTemplateRequest)
        }

        // Returns the requests in the set's iteration order; processing starts them all at once,
        // so the order does not decide when each finishes.
        return templateRequests.toList()
    }

    // endregion

    // region Processors

    private suspend fun processTourTemplateRequests(templateRequests: List<TourTemplateRequest>) {
        // Avoids opening a coroutine scope when the builder found nothing to do.
        if (templateRequests.isEmpty()) {
            return
        }

        // coroutineScope suspends until every async child completes, so handleTourTemplates
        // returns only after all packages are stored or logged as failed.
        coroutineScope {
            // One child per request, all started before any is awaited, so downloads and snapshot
            // reads overlap.
            val results = templateRequests.map { request ->
                async {
                    Logger.log(
                        Logger.Priority.DEBUG,
                        TAG,
                        "------> Process request, $request"
                    )
                    // The when covers all four request types, so it yields a result value without
                    // an else branch.
                    val processResult = when (request) {
                        is TourTemplateRequest.LoadFromApi -> processLoadFromApiRequest(
                            request
                        )

                        is TourTemplateRequest.LoadFromResponse -> processLoadFromResponseRequest(
                            request
                        )

                        is TourTemplateRequest.LoadFromSnapshot -> processLoadFromSnapshotRequest(
                            request
                        )

                        is TourTemplateRequest.Empty -> processEmptyRequest(request)
                    }
                    // Only successes reach the cache, keyed by the template id as package id and
                    // tagged with the version chosen for that request.
                    if (processResult is TourTemplateProcessResult.Success) {
                        tourCache.handleTourTemplatePackageResponse(
                            processResult.version,
                            processResult.packageId,
                            processResult.response,
                        )
                        Logger.log(
                            Logger.Priority.DEBUG,
                            TAG,
                            "<------ Request processed, ${processResult.request}"
                        )
                    } else if (processResult is TourTemplateProcessResult.Error) {
                        // Error results are logged with the throwable when one was kept, which
                        // only the generic API-lookup failure sets.
                        Logger.log(
                            Logger.Priority.ERROR,
                            TAG,
                            "Failed to process request, ${processResult.request}, ${processResult.reason}",
                            processResult.value,
                        )
                    } else if (processResult is TourTemplateProcessResult.Skipped) {
                        Logger.log(
                            Logger.Priority.DEBUG,
                            TAG,
                            "<------ Request skipped, ${processResult.request}"
                        )
                    }
                }
            }
            // Results are Unit, so awaiting serves only to wait for the children to finish.
            results.awaitAll()
        }
    }

    // endregion

    // region Request Processors

    private suspend fun processLoadFromApiRequest(
        request: TourTemplateRequest.LoadFromApi
    ): TourTemplateProcessResult {
        // A missing or empty url means there is nothing to download directly, so the template's
        // metadata is first fetched from the update API by id.
        if (request.url.isNullOrEmpty()) {
            val templateId = request.templateId
            return try {
                // after = 0 with an id asks for that one tour_template object; the permission
                // statuses are converted to their DTO form for the request.
                val updateApiResponse = appService.getUpdatedObjects(
                    after = 0L,
                    type = "tour_template",
                    notificationStatus = userPermissionsRepository.notificationStatus.toDto(),
                    locationStatus = userPermissionsRepository.locationStatus.toDto(),
                    id = templateId,
                )
                // An empty list means the server returned nothing for this id, so there is no url
                // to follow.
                if (updateApiResponse.isEmpty()) {
                    return TourTemplateProcessResult.Error(
                        request = request,
                        reason = "Response is empty",
                    )
                }
                // The whole response list goes to the cache before its first entry is checked, so
                // metadata is stored even if the download below fails.
                tourCache.handleResponse(updateApiResponse)

                // Only the first returned object is used to find the package url and version.
                val response = updateApiResponse.first()
                val apiUrl = response.url

                if (response.id == null || apiUrl == null) {
                    return TourTemplateProcessResult.Error(
                        request = request,
                        reason = "Response id is null or url is null",
                    )
                }

                // The inner catch maps download or parse failures to an Error without keeping the
                // throwable; the outer catch covers failures of the API lookup itself.
                try {
                    val loadedTourTemplate = loadTourTemplatePackageFromApi(
                        apiUrl,
                    )
                    // Version comes from the API response, not from the request, since a request
                    // built with no metadata carries version zero.
                    TourTemplateProcessResult.Success(
                        request = request,
                        version = response.version,
                        packageId = request.templateId,
                        response = loadedTourTemplate,
                    )
                } catch (t: Throwable) {
                    // The helper named rethrowCancellationException runs before any Throwable is
                    // turned into an Error result, in each catch of this class.
                    t.rethrowCancellationException()
                    TourTemplateProcessResult.Error(
                        request = request,
                        reason = "Loaded tour template is null",
                    )
                }
            } catch (t: Throwable) {
                t.rethrowCancellationException()
                TourTemplateProcessResult.Error(
                    request = request,
                    reason = "Generic error",
                    value = t,
                )
            }
        } else {
            // A known url skips the API lookup, and the stored version is the one carried by the
            // request.
            Logger.log(
                Logger.Priority.DEBUG,
                TAG,
                "Force load based on url, $request"
            )
            return try {
                val loadedTourTemplate = loadTourTemplatePackageFromApi(
                    request.url,
                )
                TourTemplateProcessResult.Success(
                    request = request,
                    version = request.version,
                    packageId = request.templateId,
                    response = loadedTourTemplate,
                )
            } catch (t: Throwable) {
                t.rethrowCancellationException()
                TourTemplateProcessResult.Error(
                    request = request,
                    reason = "Loaded tour template is null",
                )
            }
        }
    }

    /**
     * Downloads the package from the preview url, keeping the preview version; a non-2xx status, a
     * missing body or bad JSON all end as an Error.
     */
    private suspend fun processLoadFromResponseRequest(
        request: TourTemplateRequest.LoadFromResponse
    ): TourTemplateProcessResult {
        return try {
            val loadedTour = loadTourTemplatePackageFromApi(
                request.url,
            )
            TourTemplateProcessResult.Success(
                request = request,
                version = request.version,
                packageId = request.templateId,
                response = loadedTour,
            )
        } catch (t: Throwable) {
            t.rethrowCancellationException()
            TourTemplateProcessResult.Error(
                request = request,
                reason = "Loaded tour template is null",
            )
        }
    }

    /**
     * Runs the snapshot read on Dispatchers.Default. Nothing here catches exceptions, so a throw
     * from getTourTemplate leaves the coroutineScope above and cancels the sibling requests.
     */
    private suspend fun processLoadFromSnapshotRequest(
        request: TourTemplateRequest.LoadFromSnapshot
    ): TourTemplateProcessResult = withContext(Dispatchers.Default) {
        val loadedTourTemplate = snapshotService.getTourTemplate(
            templateId = request.templateId
        )
        // A null package means the snapshot listed metadata it could not supply; this becomes an
        // Error, not a Skipped result.
        if (loadedTourTemplate != null) {
            TourTemplateProcessResult.Success(
                request = request,
                version = request.version,
                packageId = request.templateId,
                response = loadedTourTemplate,
            )
        } else {
            TourTemplateProcessResult.Error(
                request = request,
                reason = "Loaded tour template is null",
            )
        }
    }

    /**
     * Empty requests do no work; they are turned into Skipped results so processing logs them.
     */
    private fun processEmptyRequest(
        request: TourTemplateRequest.Empty
    ): TourTemplateProcessResult {
        return TourTemplateProcessResult.Skipped(
            request = request,
        )
    }

    // endregion

    // region Helpers

    private suspend fun loadTourTemplatePackageFromApi(
        url: String,
    ): TourTemplatePackageDto {
        // Returns a Retrofit response whose body is a stream, so the package is decompressed and
        // parsed while it downloads.
        val response = rawUrlService.getStreamingGzip(
            url = url,
        )
        // Non-2xx statuses become an HttpException, which callers catch and turn into an Error
        // result.
        if (!response.isSuccessful) {
            val error = HttpException(response)
            throw error
        }

        // The body is read only after a successful status; the !! turns a missing body into an
        // exception that callers catch.
        val gzippedStream = response.body()!!.byteStream()

        // Okio wraps the raw stream in a gzip-decompressing source and buffers it for the JSON
        // parser.
        val source = gzippedStream.source().gzip().buffer()

        // use closes the buffered source, and through it the response stream, whether parsing
        // succeeds or throws.
        val template = source.use {
            jsonConverter.fromJson<TourTemplatePackageDto>(it, TourTemplatePackageDto::class.java)
        }

        // A null parse result throws here, which callers report as "Loaded tour template is null".
        return template!!
    }

    // endregion

    // region Objects

    sealed interface TourTemplateRequest {
        /**
         * The id each request is built for; the builder creates one request per id.
         */
        val templateId: Long

        /**
         * Carries a reason that is only logged; processing skips it.
         */
        data class Empty(
            override val templateId: Long,
            val reason: String,
        ) : TourTemplateRequest

        /**
         * A null or empty url routes processing through the update API lookup; otherwise the url
         * is downloaded directly and version is stored with the package.
         */
        data class LoadFromApi(
            override val templateId: Long,
            val version: Long,
            val url: String?,
        ) : TourTemplateRequest

        /**
         * Built from a preview response; the url is downloaded and the preview's version is stored
         * with the package.
         */
        data class LoadFromResponse(
            override val templateId: Long,
            val version: Long,
            val url: String,
        ) : TourTemplateRequest

        /**
         * Read from SnapshotService by template id; version is stored with the package.
         */
        data class LoadFromSnapshot(
            override val templateId: Long,
            val version: Long,
        ) : TourTemplateRequest
    }

    /**
     * The outcome of one request, used only inside processTourTemplateRequests to choose between
     * storing and logging.
     */
    private sealed interface TourTemplateProcessResult {
        /**
         * packageId is the request's template id, and version is what TourCache records for the
         * stored package.
         */
        data class Success(
            val request: TourTemplateRequest,
            val version: Long,
            val packageId: Long,
            val response: TourTemplatePackageDto,
        ) : TourTemplateProcessResult

        /**
         * value is set only for the generic failure of the API lookup; other errors keep just the
         * reason.
         */
        data class Error(
            val request: TourTemplateRequest,
            val reason: String,
            val value: Throwable? = null,
        ) : TourTemplateProcessResult

        data class Skipped(
            val request: TourTemplateRequest,
        ) : TourTemplateProcessResult
    }

    /**
     * Wraps a version with the source it came from, so the winner of a comparison still says which
     * request to build.
     */
    private sealed interface TourTemplateSource : Comparable<TourTemplateSource> {

        val version: Long

        /**
         * Only versions are compared, so sources of different kinds with equal versions compare as
         * equal.
         */
        override fun compareTo(other: TourTemplateSource): Int {
            return version.compareTo(other.version)
        }

        // Returns the source with the highest version; on ties the earlier one wins
        fun max(b: TourTemplateSource, c: TourTemplateSource): TourTemplateSource {
            // Strict greater-than checks keep the current holder on equal versions.
            var max: TourTemplateSource = this
            if (b > max) max = b
            if (c > max) max = c
            return max
        }

        /**
         * Value classes carry just the version, and their distinct types let the builder's when
         * branch on the winning source.
         */
        @JvmInline
        value class Cached(override val version: Long) : TourTemplateSource

        @JvmInline
        value class Loaded(override val version: Long) : TourTemplateSource

        @JvmInline
        value class Response(override val version: Long) : TourTemplateSource
    }

    // endregion
}
