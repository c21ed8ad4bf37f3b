/*
 * Shows a tour as a map behind a draggable bottom sheet that holds the day-by-day item list, with
 * tabs, a horizontal slider of selected activities and toolbar tooltips on top. onCreate picks the
 * map renderer. onViewCreated wires the map, toolbar, slider and sheet. onBindPresentationModel
 * subscribes the views to the presentation model's streams. Sheet movement drives the map padding,
 * the toolbar fade and the camera. The resting sheet state is kept in lastState and reported back
 * to the model, which echoes it through bottomSheetState. Tooltips are posted to the toolbar and
 * hidden later through tooltipHandler, and onDestroyView cancels whatever is still pending.
 */
package com.solvodex.client.ui.my_trips_details.details

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenTourDetailsBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.markers.GoogleMapsAdapter
import com.solvodex.client.markers.MapAdapter
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.permissions.rational.bindTo
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.MyTripAlternativesDelegate
import com.solvodex.client.ui.common.delegates.MyTripHeaderDelegate
import com.solvodex.client.ui.common.delegates.MyTripTransportDelegate
import com.solvodex.client.ui.common.delegates.PageDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.TextBaseActivityDelegate
import com.solvodex.client.ui.common.delegates.TimelineDayDelegate
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.MyTripAlternativesItem
import com.solvodex.client.ui.common.items.MyTripHeaderItem
import com.solvodex.client.ui.common.items.MyTripTransportItem
import com.solvodex.client.ui.common.items.PageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.TextBaseActivityItem
import com.solvodex.client.ui.common.items.TimelineDayItem
import com.solvodex.client.uikit.animateTranslation
import com.solvodex.client.uikit.itemEvents
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.tabSelectionChanges
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.bottomsheet.BetterBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import java.util.concurrent.TimeUnit

class TourDetailsScreen :
    BaseListScreen<TourDetailsScreenContract.InputData, TourDetailsScreenPm>(R.layout.screen_tour_details) {

    companion object {
        /**
         * Fraction of the parent's height used for the half-expanded stop; it takes effect because
         * isFitToContents is turned off.
         */
        private const val HALF_EXPANDED_RATIO = 0.6f
        private const val UPDATE_DELAY = 300L

        /**
         * The input data travels in the fragment arguments, so a recreated fragment gets it back
         * from the same bundle.
         */
        fun newInstance(inputData: TourDetailsScreenContract.InputData): TourDetailsScreen {
            return TourDetailsScreen().apply {
                arguments = inputData.toBundle()
            }
        }
    }

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.SEMI_TRANSPARENT

    private val binding by viewBinding(ScreenTourDetailsBinding::bind)

    private lateinit var bottomSheetBehavior: BetterBottomSheetBehavior<View>
    /**
     * Recomputes the fade for the sheet's current position; onDestroyView removes it from the
     * toolbar's queue.
     */
    private val doOnSlideRunnable = Runnable { doOnSlide(binding.bottomSheetView) }
    /**
     * Kept on the fragment rather than the view, so the camera reported by the map adapter is
     * handed back when the view and map are rebuilt.
     */
    private var savedCameraPosition: CameraPosition? = null
    private var mapAdapter: MapAdapter? = null
    /**
     * Last resting sheet state: expanded, collapsed or half-expanded. Dragging and settling are
     * filtered out by filterNewState.
     */
    private var lastState = 0
    /**
     * Tooltip most recently passed to bindTooltip. A later emission equal to it is ignored, so an
     * unchanged tooltip is not shown again.
     */
    private var lastTooltip: TourDetailsScreenContract.Tooltip? = null
    /**
     * Id reported as shown when the timed removal fires. It stays null for tooltips without a
     * duration.
     */
    private var removeTooltipId: String? = null
    private var showTooltipRunnable: Runnable? = null
    /**
     * Runs callbacks on the looper of the thread that constructs the fragment. The `!!` throws if
     * that thread has no looper.
     */
    private val tooltipHandler = Handler(Looper.myLooper()!!)
    /**
     * Guards with isAdded and !isDetached so a delayed run after the fragment has left its host
     * does not touch the views.
     */
    private val removeTooltipRunnable = Runnable {
        if (isAdded && !isDetached) {
            removeTooltipId?.let {
                presentationModel.tooltipShownAction.consumer.accept(it)
            }
            binding.tooltipView.isVisible = false
        }
    }

    /**
     * Lazy, so the adapter is created on first use in onViewCreated or when item events are bound.
     * PREVENT_WHEN_EMPTY holds back scroll-state restoration until the adapter has items.
     */
    private val selectedActivitiesAdapter by lazy {
        ItemsAdapter(this).apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests the latest map renderer before the map fragment's view builds a map. The
        // completion callback is left empty.
        MapsInitializer.initialize(requireContext(), MapsInitializer.Renderer.LATEST) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the container with that id holds anything but a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
        // Runs asynchronously once the map is ready, so mapAdapter stays null until then and every
        // use goes through `?.`.
        mapFragment.getMapAsync { map ->
            mapAdapter = GoogleMapsAdapter(
                view.context,
                map,
                presentationModel.getBounds(),
                { presentationModel.selectMarkerAction.consumer.accept(it) },
                {
                    // When the adapter fires this callback during a drag, the sheet is sent back
                    // to the last resting state.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.state = lastState
                    }
                },
                { mapAdapter?.setPadding(0, binding.toolbarView.bottom, 0, binding.bottomSheetContainer.bottom - binding.bottomSheetView.top) },
                onInfoWindowClosed = { presentationModel.infoWindowClosed.consumer.accept(Unit) },
                saveCameraPosition = { position ->
                    savedCameraPosition = position
                },
                savedCameraPosition = savedCameraPosition,
                onCreateKmlFailed = { presentationModel.onCreateKmlFailed(it) }
            )

            // Padding and map subscriptions start only here, because before this point there is no
            // adapter to receive them.
            applyMapPadding()
            onBindMapStates(presentationModel)
        }
        binding.toolbarView.transparent = true
        binding.toolbarView.backItem =
            com.solvodex.client.uikit.toolbar.MenuItem.IconWithoutText(
                uniqueProperty = "back",
                icon = com.solvodex.client.uikit.toolbar.MenuItem.Icon(
                    image = com.solvodex.client.uikit.ResourceImage(R.drawable.ic_uikit_arrow_left, R.color.dark),
                    colors = com.solvodex.client.uikit.toolbar.MenuItem.Colors(
                        withBackgroundRes = R.color.dark,
                        withoutBackgroundRes = R.color.dark,
                    )
                ),
                style = com.solvodex.client.uikit.toolbar.MenuItem.Style.WITH_BACKGROUND,
                background = com.solvodex.client.uikit.toolbar.MenuItem.Background.Drawable(
                    R.drawable.bg_uikit_menu_item
                ),
                elevation = com.solvodex.client.uikit.toolbar.MenuItem.Elevation.Dynamic(4.getDp(), 0),
            )
        binding.toolbarView.backClickListener = {
            activity?.handleBack()
        }
        // Horizontal pager of selected activities. PagerSnapHelper snaps one card at a time.
        binding.selectedActivitiesView.run {
            this.layoutManager = LinearLayoutManager(binding.itemsView.context, RecyclerView.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(this)
            isNestedScrollingEnabled = false
            itemAnimator = null
            adapter = selectedActivitiesAdapter
            addItemDecoration(MarginItemDecoration())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // After a swipe settles, the first fully visible card becomes the selection in
                    // the model. If no card is fully visible, the position is -1 (NO_POSITION).
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = binding.selectedActivitiesView.layoutManager as LinearLayoutManager
                        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        selectedActivitiesAdapter
                            .getItem(position)
                            ?.let { presentationModel.selectItemAction.consumer.accept(it) }
                    }
                }
            })
        }
        bottomSheetBehavior = BetterBottomSheetBehavior.from(binding.bottomSheetView)
        // Pads the toolbar below the status bar. It also offsets the sheet container so the sheet
        // can rise until its header sits under a 56dp bar. For example, a top inset of 60, 56dp as
        // 168 and a header 100 tall give a topMargin of 128. If the header has not been measured
        // yet, its height counts as 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarView) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbarView.updatePadding(top = systemBars.top)
            binding.bottomSheetContainer.updateLayoutParams<MarginLayoutParams> {
                topMargin = systemBars.top + 56.getDp() - binding.headerView.measuredHeight
            }
            // Collapsed sheet shows 150dp above the bottom system bar.
            bottomSheetBehavior.peekHeight = systemBars.bottom + 150.getDp()
            insets
        }

        // Request insets
        with(binding.toolbarView) {
            // Insets are requested on attach and also immediately if the view is already attached,
            // so the listener above runs in either case.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Called when the view is attached to a window
                    ViewCompat.requestApplyInsets(binding.toolbarView)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Called when the view is detached from a window
                }
            })
            if (ViewCompat.isAttachedToWindow(this)) {
                // Called if the view is already attached to a window
                ViewCompat.requestApplyInsets(binding.toolbarView)
            }
        }
        // The scrolling child is the item list that the sheet coordinates its drags with.
        bottomSheetBehavior.run {
            setScrollingChild(binding.itemsView)
            isFitToContents = false
            halfExpandedRatio = HALF_EXPANDED_RATIO
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    doOnSlide(bottomSheet)
                    applyMapPadding()
                }

                // Order matters here. applyScrollBehavior reads the new state from the behavior.
                // animateMap and the scroll-to-top check compare against lastState before it is
                // overwritten.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    applyScrollBehavior()
                    applyMapPadding()
                    animateMap(lastState, newState)
                    // Leaving full expansion resets the list to its top. Because lastState ignores
                    // dragging and settling, EXPANDED → DRAGGING → SETTLING → HALF_EXPANDED still
                    // matches, as EXPANDED → HALF_EXPANDED.
                    if (lastState == BottomSheetBehavior.STATE_EXPANDED && (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
                        binding.itemsView.scrollToPosition(0)
                    }
                    lastState = filterNewState(lastState, newState)
                    presentationModel.setBottomSheetState(lastState)
                }
            })
            // Starts half-expanded. lastState is read back from the behavior so both agree from
            // the start.
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            lastState = state
        }
        // Scrolls the list to its top and collapses the sheet to reveal the map.
        binding.mapButtonView.setOnClickListener {
            binding.itemsView.scrollToPosition(0)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        if (lastTooltip != null) {
            binding.tooltipView.setOnClickListener {
                presentationModel.tooltipClickedAction.consumer.accept(lastTooltip!!.id)
            }
        }
        // Runs once before the first draw, when view positions exist, so the fade and toolbar
        // background match the initial sheet position.
        OneShotPreDrawListener.add(view) {
            doOnSlide(binding.bottomSheetView)
            applyScrollBehavior()
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    override fun onBindPresentationModel(pm: TourDetailsScreenPm) {
        super.onBindPresentationModel(pm)
        binding.toolbarView.menuEvents().bindTo(pm.itemEventsAction)
        // Debounced by 100 ms, so only the last of several quick tab switches reaches the model.
        binding.tabLayout.tabSelectionChanges().debounce(100, TimeUnit.MILLISECONDS).bindTo(pm.tabSelectedAction)
        selectedActivitiesAdapter.itemEvents().bindTo(pm.itemEventsAction)
        pm.uiState.bindTo { state ->
            progressView?.isVisible = state.showLoading
            adapter.setItems(state.items)
            // A single tab is shown as plain text instead of a tab strip. An empty tab list takes
            // the else branch with an empty strip.
            if (state.tabs.size == 1) {
                binding.tabLayout.isVisible = false
                binding.singleTabView.isVisible = true
                binding.singleTabView.setTextAndVisibility(state.tabs.first().text)
            } else {
                binding.tabLayout.isVisible = true
                binding.singleTabView.isVisible = false
                binding.tabLayout.setItems(
                    items = state.tabs,
                    selectedItemId = state.currentDayId,
                )
            }
            binding.toolbarView.setMenu(state.menu)
            // Reapplies the fade after the menu is set, so the toolbar views get the alpha for the
            // current sheet position.
            doOnSlide(binding.bottomSheetView)
            bindSelectedState(state.selectedState)
            bindTooltip(state.tooltip)
        }
        // Fires with the state the screen reported through setBottomSheetState. The map button is
        // visible only while the sheet is expanded.
        pm.bottomSheetState.bindTo {
            applyScrollBehavior()
            applyMapPadding()
            animateButton(it)
        }
        pm.scrollToTopCommand.bindTo {
            // Safe cast: if the list uses another layout manager, the command does nothing.
            val layoutManager = (binding.itemsView.layoutManager as? LinearLayoutManager)
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
        pm.moveToHalfCommand.bindTo {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }

        pm.locationRational.bindTo(this)
        pm.locationPermission.bindTo(this)
        pm.locationBackgroundPermission.bindTo(this)
    }

    /**
     * Clears tooltip state and cancels pending tooltip and slide callbacks before super, while
     * binding can still reach the views.
     */
    override fun onDestroyView() {
        lastTooltip = null
        removeTooltipId = null
        tooltipHandler.removeCallbacks(removeTooltipRunnable)
        binding.toolbarView.removeCallbacks(doOnSlideRunnable)
        showTooltipRunnable?.let { binding.toolbarView.removeCallbacks(it) }
        showTooltipRunnable = null
        // Lets the map adapter release its map resources along with the view.
        mapAdapter?.onUnBind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen on only while the screen is resumed; onPause clears the flag again.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun providePresentationModel(): TourDetailsScreenPm {
        return TourDetailsScreenPm(
            AppComponent.factory.dataRepository,
            AppComponent.factory.openedTourObservable,
            AppComponent.factory.permissionsRepository,
            AppComponent.factory.fileRepository,
            AppComponent.factory.urlProvider,
            AppComponent.factory.browserInteractor,
            AppComponent.factory.permissionsPreferences,
            AppComponent.factory.permissionsRepository,
            AppComponent.factory.tourRepository,
            TourDetailsScreenStateMapper(AppComponent.factory.resources),
            inputData,
            AppComponent.factory.services,
        )
    }

    /**
     * Chooses a delegate by item type for the main list and the slider. Any other item type yields
     * null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is CardActivityItem.Activity -> CardActivityDelegate.Activity()
            is MyTripAlternativesItem -> MyTripAlternativesDelegate(this)
            is MyTripHeaderItem -> MyTripHeaderDelegate()
            is RowItem -> RowDelegate()
            is TimelineDayItem -> TimelineDayDelegate()
            is MyTripTransportItem -> MyTripTransportDelegate()
            is PageItem -> PageDelegate(this)
            is TextBaseActivityItem -> TextBaseActivityDelegate()
            else -> null
        }
    }

    /**
     * A second uiState subscription, made only once the map is ready. Each emission replaces the
     * markers, toggles the user location and moves the camera. The model is told when the camera
     * animation completes.
     */
    private fun onBindMapStates(pm: TourDetailsScreenPm) {
        pm.kmlFilesState
            .bindTo { mapAdapter?.setKmlLayers(it) }
        pm.uiState.bindTo { state ->
            mapAdapter?.setMarkers(state.markers)
            mapAdapter?.showLocation(state.locationAllowed)
            mapAdapter?.animateCamera(
                bounds = state.markers.animateBounds,
                includeUserLocation = state.markers.includeUserLocation,
                animate = state.markers.animate,
                animation = state.markers.animation,
                onComplete = {
                    pm.onMapAnimationCompleted.consumer.accept(Unit)
                }
            )
        }
    }

    /**
     * A selection collapses a half-expanded sheet to free the map and slides the activity pager
     * in. Items are set with an instant scroll when the animation starts, then set again with a
     * smooth scroll after it ends. No selection slides the pager out.
     */
    private fun bindSelectedState(selectedState: TourDetailsScreenContract.SelectedState?) {
        if (selectedState != null) {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            binding.selectedActivitiesView.animateTranslation(
                /* visible = */ true,
                translation = resources.getDimensionPixelSize(R.dimen.uikit_activity_slider_translation).toFloat(),
                doOnStart = {
                    selectedActivitiesAdapter.setItems(selectedState.items)
                    if (selectedState.index in 0 until selectedActivitiesAdapter.itemCount) {
                        binding.selectedActivitiesView.scrollToPosition(selectedState.index)
                    }
                },
                doAfterEnd = {
                    selectedActivitiesAdapter.setItems(selectedState.items)
                    if (selectedState.index in 0 until selectedActivitiesAdapter.itemCount) {
                        binding.selectedActivitiesView.smoothScrollToPosition(selectedState.index)
                    }
                }
            )
        } else {
            binding.selectedActivitiesView.animateTranslation(
                /* visible = */ false,
                translation = resources.getDimensionPixelSize(R.dimen.uikit_activity_slider_translation).toFloat(),
                doOnStart = null,
                doAfterEnd = { selectedActivitiesAdapter.setItems(emptyList()) },
            )
        }
    }

    /**
     * Does nothing while the tooltip equals the last one. Otherwise it cancels any pending timed
     * removal and hides or rebuilds the tooltip. The build is posted to the toolbar so the anchor
     * is looked up on a later pass.
     */
    private fun bindTooltip(tooltip: TourDetailsScreenContract.Tooltip?) {
        if (lastTooltip != tooltip) {
            tooltipHandler.removeCallbacks(removeTooltipRunnable)
            removeTooltipId = null
            if (tooltip == null) {
                lastTooltip = null
                binding.tooltipView.isVisible = false
            } else {
                lastTooltip = tooltip
                val showTooltip = Runnable {
                    val anchorView = binding.toolbarView.findViewWithTag<View?>(tooltip.anchorViewTag)
                    // If no view with the tag exists when the runnable runs, nothing is shown.
                    // lastTooltip already holds this tooltip, so an equal emission later does not
                    // retry.
                    if (anchorView != null) {
                        binding.tooltipView.setOnClickListener {
                            presentationModel.tooltipClickedAction.consumer.accept(tooltip.id)
                        }
                        binding.tooltipTextView.run {
                            val textColor = ContextCompat.getColor(context, tooltip.textColorRes)
                            setTextColor(textColor)
                            setTextAndVisibility(tooltip.text)
                            if (tooltip.endIconRes != null) {
                                binding.tooltipIconView.isVisible = true
                                binding.tooltipIconView.setImageResource(tooltip.endIconRes)
                                binding.tooltipIconView.imageTintList = ColorStateList.valueOf(textColor)
                            } else {
                                binding.tooltipIconView.isVisible = false
                            }
                        }
                        // Screen position of the anchor. The tooltip's top margin puts it 16dp
                        // below the anchor's bottom edge, with 4dp side margins.
                        val location = intArrayOf(0, 0)
                        anchorView.getLocationOnScreen(location)
                        val minMargin = 4.getDp()
                        val cornerRadius = 16.getDp().toFloat()
                        val triangle = 12.getDp().toFloat()
                        binding.tooltipView.updateLayoutParams<MarginLayoutParams> {
                            topMargin = location[1] + anchorView.height + 16.getDp()
                            marginStart = minMargin
                            marginEnd = minMargin
                        }

                        // The pointer is 12dp wide at its base and 6dp tall.
                        val cut = 6.getDp().toFloat()
                        val edgeTreatment = TriangleEdgeTreatment(triangle, cut)
                        val model = ShapeAppearanceModel.builder()
                            .setAllCornerSizes(cornerRadius)
                            .setTopEdge(edgeTreatment)
                            .build()
                        val background = MaterialShapeDrawable(model).apply {
                            elevation = 8.getDp().toFloat()
                            fillColor = ColorStateList.valueOf(ContextCompat.getColor(anchorView.context, tooltip.backgroundColorRes))
                        }
                        // Once laid out, point the triangle at the anchor's horizontal position
                        binding.tooltipView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                val currentLocation = intArrayOf(0, 0)
                                v.getLocationOnScreen(currentLocation)
                                edgeTreatment.anchorCenter = (location[0] - currentLocation[0]).toFloat()
                                // The background is assigned only once the pointer offset is
                                // known.
                                binding.tooltipView.background = background
                            }
                        })

                        // Tooltips with a duration hide themselves. For example, 5 seconds posts
                        // the removal after 5000 ms and records the id to report as shown. Without
                        // a duration, the tooltip stays until bindTooltip receives a different
                        // value.
                        tooltip.durationSeconds?.let {
                            removeTooltipId = tooltip.id
                            tooltipHandler.postDelayed(removeTooltipRunnable, it * 1000L)
                        }
                        binding.tooltipView.isVisible = true
                    }
                }
                showTooltipRunnable = showTooltip
                // Kept in showTooltipRunnable so onDestroyView can cancel it if it has not run
                // yet.
                binding.toolbarView.post(showTooltip)
            }
        }
    }

    private fun applyScrollBehavior() {
        // Solid toolbar and raised tabs only while the sheet is fully expanded
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.toolbarView.setBackgroundColor(Color.WHITE)
            binding.tabLayout.z = 8.getDp().toFloat()
        } else {
            binding.toolbarView.setBackgroundColor(Color.TRANSPARENT)
            binding.tabLayout.z = 0f
        }
    }

    /**
     * The sheet's top plus the container's top margin gives its offset in the container's parent.
     * Map padding follows the sheet only at or below halfExpandedHeight. Above that, the last
     * padding set stays. For example, a bottom of 2000, top 700 and margin 100 give a bottom
     * padding of 1200.
     */
    private fun applyMapPadding() {
        val top = binding.bottomSheetView.top
        val bottom = binding.bottomSheetContainer.bottom
        val marginTop = binding.bottomSheetContainer.layoutParams.run {
            (this as? MarginLayoutParams)?.topMargin ?: 0
        }
        if ((top + marginTop) >= bottomSheetBehavior.halfExpandedHeight) {
            mapAdapter?.setPadding(
                0,
                binding.toolbarView.bottom,
                0,
                bottom - (top + marginTop)
            )
        }
    }

    /**
     * Reframes the map only on collapsed↔half-expanded transitions. A full expansion covers the
     * map, so it leaves the camera alone.
     */
    private fun animateMap(oldState: Int, newState: Int) {
        if ((oldState == BottomSheetBehavior.STATE_COLLAPSED && newState == BottomSheetBehavior.STATE_HALF_EXPANDED)
            || (oldState == BottomSheetBehavior.STATE_HALF_EXPANDED && newState == BottomSheetBehavior.STATE_COLLAPSED)
        ) {
            mapAdapter?.animateLastBounds()
        }
    }

    // Fades the header picker out and the dim/toolbar in as the sheet approaches the toolbar
    private fun doOnSlide(bottomSheet: View) {
        val min = binding.toolbarView.bottom
        val max = min * 2
        val top = bottomSheet.top + (binding.bottomSheetContainer.layoutParams.run {
            (this as? MarginLayoutParams)?.topMargin ?: 0
        })
        // Example: toolbar bottom 200 gives min 200 and max 400. A sheet edge at 300 yields
        // percent 0.5, a header alpha of 0.5 and a dim alpha of 0.5. If the toolbar bottom is 0,
        // min equals max and the first two branches catch every top, so the division never runs.
        val percent = when {
            top <= min -> 1f
            top >= max -> 0f
            else -> 1f - (top - min) / (max - min).toFloat()
        }

        binding.headerView.headerPickerView.alpha = 1 - percent
        binding.dimView.alpha = percent
        binding.toolbarView.setViewsAlpha(percent, false, false)
    }

    private fun animateButton(newState: Int) {
        binding.mapButtonView.animateTranslation(
            visible = newState == BottomSheetBehavior.STATE_EXPANDED,
            translation = resources.getDimensionPixelSize(R.dimen.uikit_map_button_translation).toFloat(),
        )
    }

    /**
     * Keeps only resting states. DRAGGING, SETTLING and HIDDEN return the old state, so a drag
     * from COLLAPSED back to COLLAPSED leaves lastState unchanged.
     */
    private fun filterNewState(oldState: Int, newState: Int): Int {
        return if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            newState
        } else {
            oldState
        }
    }

    // Edge with a triangular pointer centered at anchorCenter
    private class TriangleEdgeTreatment(
        private val width: Float,
        private val height: Float
    ) : EdgeTreatment() {
        /**
         * Pointer center in pixels from the edge's start. It stays 0 until the tooltip's layout
         * listener sets it.
         */
        var anchorCenter = 0f

        /**
         * Draws the top edge left to right with a triangle at anchorCenter. Negative y points out
         * of the shape, so the tip rises `height` above the edge. The center and interpolation
         * arguments are not used.
         */
        override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
            shapePath.lineTo(anchorCenter - width / 2f, 0f)
            shapePath.lineTo(anchorCenter, -height)
            shapePath.lineTo(anchorCenter + width / 2f, 0f)
            shapePath.lineTo(length, 0f)
        }
    }
}
