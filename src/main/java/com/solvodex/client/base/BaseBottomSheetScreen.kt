/*
 * Shows a screen's content layout inside a Material bottom sheet dialog and connects it to a
 * presentation model. The Parcelable input is read from the fragment arguments. onCreateDialog
 * builds the dialog and stores its sheet behavior, and onCreateView inflates the subclass layout.
 * onViewCreated looks up the shared progress, error and retry views, then applies the status bar
 * and background settings. onBindPresentationModel reads those view fields, so the lookups must
 * run first; a view the layout lacks simply drops its binding. The model's keyboard, toast and
 * event commands are forwarded to the view, a toast and the event dispatcher.
 */
package com.solvodex.client.base

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.base.events.Event
import com.solvodex.client.base.events.EventsHandler
import com.solvodex.client.base.events.FragmentEventDispatcher
import com.solvodex.client.rxpm.base.PmBottomSheetDialogFragment
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.applyInsetsToContentView
import com.solvodex.client.uikit.getColorIdFromAttr
import com.solvodex.client.uikit.getUiKitContext
import com.solvodex.client.uikit.hideKeyboard
import com.solvodex.client.uikit.setStatusBarColor
import com.solvodex.client.uikit.showKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility

abstract class BaseBottomSheetScreen<Input : IOData.Input, Pm : BasePm<Input>> : PmBottomSheetDialogFragment<Pm>(),
    EventsHandler {

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    /**
     * Read once, on first access; requireArguments throws if no arguments were set, and the !!
     * throws if nothing is stored under ARG_INPUT_DATA.
     */
    @Suppress("UNCHECKED_CAST")
    protected val inputData: Input by lazy { requireArguments().getParcelable<Parcelable>(ARG_INPUT_DATA)!! as Input }

    /**
     * Created on first access, which is the first event the model emits.
     */
    private val eventDispatcher by lazy { FragmentEventDispatcher(this) }

    /**
     * These four views stay null when the content layout has no view with the matching id.
     */
    protected var progressView: View? = null
    protected var errorView: View? = null
    protected var errorTextView: TextView? = null
    protected var errorRetryView: View? = null
    /**
     * Holds the last toast so the next one can cancel it.
     */
    private var messageView: Toast? = null
    /**
     * Assigned in onCreateDialog from the dialog's own behavior.
     */
    protected var bottomSheet: BottomSheetBehavior<FrameLayout>? = null

    /**
     * These lookups return null before the dialog exists or when the id is absent from its layout.
     */
    protected fun getBottomSheetView(): FrameLayout? {
        return dialog?.findViewById(R.id.design_bottom_sheet)
    }

    protected fun getBottomSheetContainerView(): FrameLayout? {
        return dialog?.findViewById(R.id.container)
    }

    protected fun getBottomSheetCoordinatorView(): CoordinatorLayout? {
        return dialog?.findViewById(R.id.coordinator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with a null root ignores the root's layout_ attributes; the dialog later
        // places this view inside its sheet.
        return inflater.inflate(getContentLayoutId(), null)
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.UiKit_BottomSheetDialog).apply {
            // With dismissWithAnimation set, dismiss slides the sheet out instead of removing it
            // at once.
            dismissWithAnimation = true
            bottomSheet = behavior.apply {
                // With skipCollapsed set, a sheet moving down from expanded goes straight to
                // hidden instead of stopping at peek height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    // Distance from the top of the sheet to the bottom edge of its parent on screen.
    fun getVisibleBottomSheetHeight(bottomSheet: View, parent: View): Int {
        // Example: the parent sits at screen y 100 with height 1800, so its bottom is 1900; a
        // sheet top at 1200 gives 700 visible pixels.
        val parentLocation = IntArray(2)
        parent.getLocationOnScreen(parentLocation)
        val parentTop = parentLocation[1] + parent.height

        val childLocation = IntArray(2)
        bottomSheet.getLocationOnScreen(childLocation)

        return parentTop - childLocation[1]
    }

    // After the next layout, pushes the bottom bar down to the bottom of the visible sheet area.
    fun calculateAndApplyBottomMargin(
        bottomSheet: View,
        parent: View,
        bottomBarView: View,
        recyclerView: RecyclerView
    ) {
        with(recyclerView) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the margin is applied after one layout
                    // only.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (bottomBarView.isVisible) {
                        val bottomSheetHeight = getVisibleBottomSheetHeight(bottomSheet, parent)
                        (bottomBarView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // Example: 700 visible pixels and a 120 pixel bar give a top margin of
                            // 580; a bar taller than the visible area gets 0 instead of a negative
                            // margin.
                            topMargin = (bottomSheetHeight - bottomBarView.height).coerceAtLeast(0)
                            // Reassigning layoutParams requests a new layout so the margin takes
                            // effect.
                            bottomBarView.layoutParams = this
                        }
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.progressView)
        errorView = view.findViewById(R.id.errorView)
        errorTextView = view.findViewById(R.id.errorTextView)
        errorRetryView = view.findViewById(R.id.errorRetryView)
        applyStatusBarConfig()
        applyBackgroundColor()
    }

    @CallSuper
    override fun onBindPresentationModel(pm: Pm) {
        progressView?.let { pm.progressState bindTo it.visibility() }
        // A single error state drives both the error view's visibility and its message.
        pm.errorState bindTo {
            errorView?.isVisible = it.visible
            errorTextView?.text = it.message
        }
        errorRetryView?.run {
            clicks()?.let { it bindTo pm.retryAction }
        }
        // Show or hide the keyboard on the fragment's root view; the command is dropped when there
        // is no view.
        pm.keyboardCommand bindTo { show ->
            view?.also { if (show) it.showKeyboard() else it.hideKeyboard() }
        }
        pm.messageCommand bindTo { message -> showToastText(message) }
        // Text values are turned into a CharSequence by the UI kit's text displayer before they
        // are shown.
        pm.textMessageCommand bindTo { showToastText(requireContext().getUiKitContext().textDisplayer.toCharSequence(it)) }
        pm.events bindTo eventDispatcher::dispatch
    }

    override fun handleEvent(event: Event): Boolean {
        // The Boolean result tells the caller whether the model consumed the event.
        return presentationModel.handleEvent(event)
    }

    open fun handleBack() {
        presentationModel.handleBack()
    }

    protected fun showToastText(text: CharSequence) {
        // Cancelling the previous toast keeps messages from queuing up behind each other.
        messageView?.cancel()
        messageView = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT)
        messageView?.show()
    }

    private fun applyStatusBarConfig() {
        // With no config, neither insets nor the status bar are changed.
        val config = statusBarConfig ?: return
        view?.applyInsetsToContentView(!config.drawUnderStatusBar)
        activity?.window?.setStatusBarColor(
            config.statusBarColor,
            config.lightIcons
        )
    }

    private fun applyBackgroundColor() {
        backgroundColor?.let {
            // The color goes on the host activity's window.
            activity?.window?.setBackgroundDrawableResource(it)
        }
    }

    abstract val statusBarConfig: StatusBarConfig?

    abstract val backgroundColorAttr: Int?

    private val backgroundColor: Int? by lazy {
        backgroundColorAttr?.let { requireContext().getColorIdFromAttr(it) }
    }

    companion object {
        /**
         * Argument key under which the screen's input is stored.
         */
        private const val ARG_INPUT_DATA = "arg_input_data"
    }
}
