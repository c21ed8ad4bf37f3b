/*
 * Presentation model for the list of one tour's tickets. It watches the tour model from the
 * repository and keeps it in a domain state. The state mapper turns that into the UI state, which
 * also pushes the mapped items into the base list. Each item click carries a parcel. A
 * single-ticket parcel is routed by ticket format to a details screen, a pass viewer, a PDF screen
 * or the external browser. A multiple-tickets parcel first opens a dialog, and the parcel it
 * returns goes back through the same dispatch.
 */
package com.solvodex.client.ui.my_trips_details.tour_tickets

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_external_app.ExternalApp
import com.solvodex.client.features.feature_external_app.ExternalAppInteractor
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.DialogControl
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.my_trips_details.tour_ticket_details.TourTicketDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract.InputData
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract.Parcel
import com.solvodex.client.ui.pdf.PdfScreenContract
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.domain.model.tour.TourTicket
import com.solvodex.client.v2.domain.repository.FileRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import kotlinx.coroutines.rx2.asFlow

class TourTicketsScreenPm(
    private val externalAppInteractor: ExternalAppInteractor,
    private val blockingProgress: BlockingProgress,
    private val fileRepository: FileRepository,
    private val urlResolver: UrlResolver,
    private val tourRepository: TourRepository,
    private val stateMapper: TourTicketsScreenContract.StateMapper,
    inputData: InputData,
    services: Services
) :
    BaseListPm<InputData>(
        inputData,
        services
    ),
    AnalyticsScreen {

    override val screenEvent: ScreenEvent get() = ScreenEvent("TourTicketDetails")

    /**
     * Holds the latest tour model, starting from Data() built with no arguments until the
     * subscription in onCreate first emits.
     */
    private val domainState = state(this, TourTicketsScreenContract.DomainState(Data()))

    val dialogControl: DialogControl<Dialog.Model, Dialog.Result> = dialogControl(this)

    /**
     * Each domain state change is mapped to a UI state, and its items are also sent to itemsState
     * so the base list shows the same items. This side effect happens only while this observable
     * is subscribed.
     */
    val uiState: State<TourTicketsScreenContract.UiState> =
        state<_, TourTicketsScreenContract.UiState>(
            this,
            observableFrom = {
                domainState.observable
                    .map(stateMapper::mapState)
                    .doOnNext { itemsState.accept(it.items) }
            }
        )

    override fun onCreate() {
        super.onCreate()

        // The repository's Rx stream is collected as a Flow until destroy, and each emission
        // replaces only the model field of the domain state.
        untilDestroy(tourRepository.observeTourModel(inputData.tourId).asFlow()) { model ->
            domainState.update { copy(model = model) }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                // A click is ignored when its item is not a ParcelItem or its parcel is not this
                // contract's Parcel type.
                val parcel = (event.item as? ParcelItem)?.parcel ?: return
                (parcel as? Parcel)?.let(::onParcel)
            }
            else -> Unit
        }
    }

    private fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.SingleTicketParcel -> {
                handleSingleTicketParcel(parcel.ticket)
            }
            is Parcel.MultipleTicketsParcel -> {
                handleMultipleTicketsParcel(parcel.tickets)
            }
        }
    }

    /**
     * Any format not listed here falls to else and does nothing.
     */
    private fun handleSingleTicketParcel(ticket: TourTicket) {
        when (ticket.format) {
            TourTicket.Format.QR_CODE -> {
                router.navigateTo(
                    AppScreen.TourTicketDetails(
                        TourTicketDetailsScreenContract.InputData(
                            ticket = ticket
                        )
                    )
                )
            }
            TourTicket.Format.PK_PASS_URL -> {
                // Without the wallet app, the pass URL opens in the browser instead of being
                // downloaded.
                if (externalAppInteractor.isAvailable(ExternalApp.Wallet)) {
                    // A file that counts as downloaded can still have no URI, and then it is
                    // downloaded again.
                    if (fileRepository.isDownloadedFileByUrl(ticket.value)) {
                        val fileUri = fileRepository.getFileUri(ticket.value)

                        if (fileUri != null) {
                            router.navigateTo(AppScreen.PkPassViewer(uri = fileUri))
                        } else {
                            downloadPkPassAndOpen(ticket.value)
                        }

                    } else {
                        downloadPkPassAndOpen(ticket.value)
                    }
                } else {
                    router.navigateTo(AppScreen.ExternalBrowser(url = ticket.value))
                }
            }
            TourTicket.Format.URL -> {
                router.navigateTo(AppScreen.ExternalBrowser(url = ticket.value))
            }
            TourTicket.Format.FILE -> {
                // Only a Pdf result opens the in-app PDF screen, titled with the ticket label,
                // using the resolved link and name, and showing a save menu. Any other result
                // sends the raw value to the browser.
                val resolved = urlResolver.resolve(ticket.value, null, false)

                if (resolved is UrlResolver.Result.Pdf) {
                    router.navigateTo(
                        AppScreen.Pdf(
                            PdfScreenContract.InputData(
                                title = ticket.label,
                                source = PdfScreenContract.Source.Url(
                                    value = resolved.link,
                                    fileName = resolved.name
                                ),
                                showSaveMenu = true
                            ),
                        ),
                    )
                } else {
                    router.navigateTo(AppScreen.ExternalBrowser(url = ticket.value))
                }
            }
            else -> Unit
        }
    }

    private fun handleMultipleTicketsParcel(tickets: List<TourTicket>) {
        untilDestroySingle("ticket_type") {
            val result = dialogControl.showForResult(stateMapper.mapTicketsDialog(tickets))
            // A null result does nothing. Otherwise the chosen parcel, sent either directly or
            // inside an item click, goes back through onParcel, so a multiple-tickets parcel would
            // open another dialog.
            if (result != null) {
                // The result carries either the parcel itself or the click event of a parcel item
                val parcel = (result.parcel as? Parcel)
                    ?: (result.parcel as? ItemClicked)
                        ?.item
                        ?.let { it as? ParcelItem }
                        ?.parcel as? Parcel

                parcel?.let { onParcel(it) }
            }
        }
    }

    private fun downloadPkPassAndOpen(url: String) {
        // The key includes the URL, so downloads of different passes run under different keys.
        untilDestroySingle(key = "download_pk_pass_$url") {
            blockingProgress.withProgress {
                val file = fileRepository.downloadFile(url, null, false)

                // If the download returns null, or the file still has no URI, the progress ends
                // without any navigation or message.
                if (file != null) {
                    val fileUri = fileRepository.getFileUri(url)

                    if (fileUri != null) {
                        router.navigateTo(AppScreen.PkPassViewer(uri = fileUri))
                    }
                }
            }
        }
    }
}
