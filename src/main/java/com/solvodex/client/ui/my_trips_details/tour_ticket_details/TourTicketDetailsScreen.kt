/*
 * Shows one tour ticket: its label appears in the toolbar and above a QR image, and the back arrow
 * passes handling to the activity. The presentation model is built from the input data that
 * newInstance put into the arguments. Each UI state it emits rewrites the title, label and image.
 * The window is kept awake while the screen is resumed, and the flag is removed again on pause.
 */
package com.solvodex.client.ui.my_trips_details.tour_ticket_details

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenTourTicketDetailsBinding
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class TourTicketDetailsScreen :
    BaseScreen<TourTicketDetailsScreenContract.InputData, TourTicketDetailsScreenPm>(
        R.layout.screen_tour_ticket_details
    ) {
    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding: ScreenTourTicketDetailsBinding by viewBinding(ScreenTourTicketDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.apply {
            // Transparency is set before the back icon is created because createBackArrowIcon is
            // given the current transparent value.
            transparent = false
            backItem = createBackArrowIcon(transparent)
            backClickListener = { activity?.handleBack() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The display is kept on only between resume and pause, and the matching clearFlags in
        // onPause keeps the flag from staying on the activity window after this screen leaves.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onBindPresentationModel(pm: TourTicketDetailsScreenPm) {
        super.onBindPresentationModel(pm)
        // Every emitted state writes the same title text to both the toolbar and the label view,
        // while the label and image views go through the visibility-aware setters.
        pm.uiState bindTo { state ->
            binding.toolbarView.titleText = state.title
            binding.ticketLabelView.setTextAndVisibility(state.title)
            binding.ticketImageView.setImageAndVisibility(state.image)
        }
        pm.dialogControl.bindTo(requireContext())
    }

    override fun providePresentationModel(): TourTicketDetailsScreenPm =
        TourTicketDetailsScreenPm(
            tourRepository = AppComponent.factory.tourRepository,
            stateMapper = TourTicketDetailsScreenStateMapper(AppComponent.factory.commonUiMapper),
            inputData = inputData,
            services = AppComponent.factory.services
        )

    companion object {
        fun newInstance(inputData: TourTicketDetailsScreenContract.InputData) =
            TourTicketDetailsScreen().apply { arguments = inputData.toBundle() }
    }
}
