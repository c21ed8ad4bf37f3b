/*
 * Screen for picking a tour departure date. The fragment draws each state emitted by its
 * presentation model (title, description, date field, button) and turns taps into Parcel events.
 * When the model sends the show-date-picker command, it builds a MaterialDatePicker limited to the
 * model's min..max days and adds it to the child fragment manager under the tag "date_picker". The
 * date the user confirms goes back to the model as DateSelected. Because the tag is shared, a
 * picker that is restored when the view is recreated is found again and its listener is
 * reattached.
 */
package com.solvodex.client.ui.tour_departure_picker

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.base.withTimeAtEndOfDay
import com.solvodex.client.databinding.ScreenTourDeparturePickerBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowTagsDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTagsItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.InputData
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.Parcel
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTimeZone
import org.joda.time.Instant

class TourDeparturePickerScreen :
    BaseListScreen<TourDeparturePickerScreenContract.InputData, TourDeparturePickerScreenPm>(R.layout.screen_tour_departure_picker) {

    private val binding by viewBinding(ScreenTourDeparturePickerBinding::bind)

    override val backgroundColorAttr: Int
        get() = R.attr.windows_bg

    override val statusBarConfig: StatusBarConfig
        get() = StatusBarConfig.WHITE

    override fun onViewCreated(view: View, saved: Bundle?) {
        super.onViewCreated(view, saved)
        binding.toolbarView.apply {
            transparent = false
            backItem = createBackArrowIcon(transparent)
            backClickListener = { activity?.handleBack() }
        }
        binding.datePickerView.setOnClickListener {
            presentationModel.onParcel(Parcel.SelectDate)
        }
        binding.buttonView.setOnClickListener {
            presentationModel.onParcel(Parcel.Continue)
        }
        // A picker that survived recreation of the view still holds a listener aimed at the old
        // screen, so it is looked up by tag and pointed at this screen's presentation model.
        @Suppress("UNCHECKED_CAST")
        (childFragmentManager.findFragmentByTag("date_picker") as? MaterialDatePicker<Long>)
            ?.let { attachDateListener(it) }
    }

    private fun attachDateListener(datePicker: MaterialDatePicker<Long>) {
        // Clearing first means attaching twice never stacks listeners, which would send
        // DateSelected more than once for a single confirm.
        datePicker.clearOnPositiveButtonClickListeners()
        datePicker.addOnPositiveButtonClickListener { dateMs ->
            val date = Instant(dateMs).toDateTime(DateTimeZone.UTC)
            presentationModel.onParcel(Parcel.DateSelected(date))
        }
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    /**
     * All dependencies come from the global AppComponent factory, and inputData supplies the
     * screen's starting arguments.
     */
    override fun providePresentationModel(): TourDeparturePickerScreenPm {
        return TourDeparturePickerScreenPm(
            AppComponent.factory.addTourParticipantControlFactory,
            TourDeparturePickerScreenMapper(),
            inputData,
            AppComponent.factory.services
        )
    }

    override fun onBindPresentationModel(pm: TourDeparturePickerScreenPm) {
        super.onBindPresentationModel(pm)
        // Every emission rewrites all five views, so each state must carry complete values rather
        // than only the changed ones.
        pm.uiState.bindTo {
            binding.toolbarView.titleText = it.title
            binding.descriptionView.setTextAndVisibility(it.descriptionText)
            binding.datePickerView.model = it.dateModel
            binding.buttonView.setText(it.buttonText)
            binding.buttonView.isEnabled = it.buttonEnabled
        }

        pm.showDatePickerCommand.bindTo { model ->
            val selection = model.selected.millis
            // Both bounds are widened to whole days. The picker's days are midnight values, so a
            // min of 14:30 would otherwise leave out its own day.
            val min = model.min.withTimeAtStartOfDay().millis
            val max = model.max.withTimeAtEndOfDay().millis
            val datePicker = MaterialDatePicker
                .Builder
                .datePicker()
                .setTheme(R.style.UiKitDatePicker)
                .setInputMode(0)
                .apply {
                    setSelection(selection)
                    setCalendarConstraints(
                        CalendarConstraints.Builder()
                            .apply {
                                setStart(min)
                                setEnd(max)
                                // setStart and setEnd only bound which months can be browsed. The
                                // validator is what disables individual days outside min..max.
                                setValidator(DateRangeValidator(min, max))
                            }
                            .build()
                    )
                }
                .build()
            attachDateListener(datePicker)
            // This tag must match the lookup in onViewCreated, or a restored picker would lose its
            // listener.
            datePicker.show(childFragmentManager, "date_picker")
        }
    }

    /**
     * Maps each list item type to the delegate that renders it, and returns null for any other
     * type.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowItem -> RowDelegate()
            is SectionItem -> SectionDelegate()
            is RowTagsItem -> RowTagsDelegate()
            else -> null
        }
    }

    /**
     * It is parcelable because CalendarConstraints, along with its validator, is saved with the
     * picker's state.
     */
    @Parcelize
    private data class DateRangeValidator(private val start: Long, private val end: Long) : CalendarConstraints.DateValidator {
        /**
         * The range is inclusive at both ends, so the first and last allowed days can both be
         * selected.
         */
        override fun isValid(date: Long): Boolean = date in start..end
    }

    companion object {

        /**
         * Input travels in the fragment arguments, because the system recreates fragments through
         * the no-argument constructor.
         */
        fun newInstance(inputData: InputData): TourDeparturePickerScreen {
            return TourDeparturePickerScreen().apply { arguments = inputData.toBundle() }
        }
    }
}
