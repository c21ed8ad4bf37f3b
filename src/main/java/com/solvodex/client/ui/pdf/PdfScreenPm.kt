/*
 * Presentation model for a screen that shows a PDF from either a remote URL or a local URI. A load
 * starts on the CREATED lifecycle event or on a retry. Its result becomes a DomainState, which the
 * injected mapper turns into a UiState, which is then split into separate states for the title,
 * result, list items, list visibility and toolbar menu. Saving reads the last emitted result and
 * the shared progress state, so it does nothing until a load has produced a PDF.
 */
package com.solvodex.client.ui.pdf

import android.net.Uri

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Optional
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.mapContent
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.bindProgress
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.repository.FileRepository

import io.reactivex.Observable

import java.io.File

class PdfScreenPm(
    private val fileRepository: FileRepository,
    private val stateMapper: ScreenStateMapper<PdfScreenContract.DomainState, PdfScreenContract.UiState>,
    inputData: PdfScreenContract.InputData,
    services: Services
) : BaseListPm<PdfScreenContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("PdfViewer")

    val titleState: State<String> = state()

    val resultState: State<Optional<PdfScreenContract.Result>> = state()

    val itemsVisibility: State<Boolean> = state()

    val menuState: State<List<MenuItem>> = state()

    // Loads once on creation without forcing a reload; retries force one.
    private val loadAction = action<Boolean> {
        // Retries emit true through the action itself, and creation emits false. switchMap drops
        // any load still in flight when a new one starts, so only the latest request updates the
        // screen.
        return@action this.mergeWith(
            lifecycleObservable
                .filter { it == PresentationModel.Lifecycle.CREATED }
                .map { false }
        )
            .switchMap { forceReload ->
                loadResult(inputData.source, forceReload)
                    .map { data ->
                        PdfScreenContract.DomainState(
                            title = inputData.title,
                            data = data,
                            showSaveMenu = inputData.showSaveMenu
                        )
                    }
                    .map(stateMapper::mapState)
                    .doOnNext { screenState ->
                        titleState.accept(screenState.title)
                        // The result is wrapped even when it is null, so that subscribers also see
                        // it cleared while loading or after an error.
                        resultState.accept(Optional(screenState.result))
                        // The items list is visible only when there is no PDF to show, such as
                        // during the spinner or the error state.
                        itemsVisibility.accept(screenState.result == null)
                        itemsState.accept(screenState.items)
                        menuState.accept(screenState.menu)
                    }
            }
    }

    override fun onItemEvent(event: ItemEvent) {
        // Only two events are handled: a full-screen button with payload "error", and a clicked
        // item whose unique property is the save entry. All other events are ignored.
        when (event) {
            is FullScreenStateItem.ButtonClicked -> when (event.payload) {
                "error" -> loadAction.accept(true)
            }

            is ItemClicked -> when (event.item.uniqueProperty) {
                PdfScreenContract.Menu.Save -> savePdf()
            }

            else -> {}
        }
    }

    private fun savePdf() {
        // The save runs only when progress is known to be idle. A null value (never set) and true
        // (work in progress) both skip it, so saves cannot overlap.
        if (progressState.valueOrNull == false) {
            // A URL source yields a file result and a URI source yields a URI result. With no
            // result yet, nothing is saved.
            when (val result = resultState.valueOrNull?.value) {
                is PdfScreenContract.Result.PdfFile -> savePdfFile(result.value)
                is PdfScreenContract.Result.PdfUri -> savePdfUri(result.value)
                else -> {
                }
            }
        }
    }

    private fun savePdfFile(file: File) {
        // Progress is tied to this operation and the outcome is shown as a one-shot text message.
        // The subscription is disposed when the model is destroyed.
        fileRepository.saveOnDevice(file)
            .bindProgress(progressState)
            .doOnComplete { textMessageCommand.accept(Text.Res(R.string.saved_to_downloads)) }
            .doOnError { textMessageCommand.accept(Text.Res(R.string.save_on_device_failed)) }
            .subscribeSafe()
            .untilDestroy()
    }

    private fun savePdfUri(uri: Uri) {
        fileRepository.saveOnDevice(uri)
            .bindProgress(progressState)
            .doOnComplete { textMessageCommand.accept(Text.Res(R.string.saved_to_downloads)) }
            .doOnError { textMessageCommand.accept(Text.Res(R.string.save_on_device_failed)) }
            .subscribeSafe()
            .untilDestroy()
    }

    // Local URIs are shown directly; remote URLs are downloaded or taken from the cache.
    private fun loadResult(
        source: PdfScreenContract.Source,
        forceReload: Boolean
    ): Observable<Data<PdfScreenContract.Result>> = when (source) {
        is PdfScreenContract.Source.Url -> fileRepository.downloadOrGet(
            url = source.value,
            fileName = source.fileName,
            forceReload = forceReload
        ).map { data -> data.mapContent { PdfScreenContract.Result.PdfFile(it) } }

        is PdfScreenContract.Source.Uri -> Observable.just(Data(PdfScreenContract.Result.PdfUri(Uri.parse(source.value))))
    }

    fun onLink(link: String) {
        // Links tapped inside the document open the Browser screen through the router.
        router.navigateTo(AppScreen.Browser(link))
    }
}
