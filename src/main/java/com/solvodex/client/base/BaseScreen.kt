/*
 * A base fragment that ties a presentation model's shared states to the standard progress, error
 * and retry views, which are looked up by id after the view is created. Binding sends progress and
 * error states, retry clicks, keyboard commands and toast messages to the UI, and passes the
 * model's events to a fragment event dispatcher. Events handed back through handleEvent, and back
 * presses, go to the presentation model. The typed input is read lazily from the fragment
 * arguments. The status bar is styled on every start, and the window background is set on every
 * resume.
 */
package com.solvodex.client.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.solvodex.client.R
import com.solvodex.client.base.events.Event
import com.solvodex.client.base.events.EventsHandler
import com.solvodex.client.base.events.FragmentEventDispatcher
import com.solvodex.client.rxpm.base.PmFragment
import com.solvodex.client.uikit.applyInsetsToContentView
import com.solvodex.client.uikit.getColorIdFromAttr
import com.solvodex.client.uikit.uiKitContext
import com.solvodex.client.uikit.hideKeyboard
import com.solvodex.client.uikit.setStatusBarColor
import com.solvodex.client.uikit.showKeyboard
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.solvodex.client.rxpm.bindTo

abstract class BaseScreen<Input : IOData.Input, Pm : BasePm<Input>>(
    layoutId: Int
) : PmFragment<Pm>(layoutId), EventsHandler {

    /**
     * Each stays null when the layout has no view with the matching id, and the binding that uses
     * it is then skipped.
     */
    protected var progressView: View? = null
    protected var errorView: View? = null
    protected var errorTextView: TextView? = null
    protected var errorRetryView: View? = null

    abstract val backgroundColorAttr: Int?
    abstract val statusBarConfig: StatusBarConfig?

    private var messageView: Toast? = null

    /**
     * Turns the theme attribute into a color resource id once, on first use, which needs an
     * attached context; it is null when no attribute is given.
     */
    private val backgroundColor: Int? by lazy {
        backgroundColorAttr?.let { color ->
            requireContext().getColorIdFromAttr(color)
        }
    }

    /**
     * Throws if the fragment has no arguments or no parcelable under "arg_input_data", so screens
     * must be created with that entry set.
     */
    val inputData: Input by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getParcelable<Parcelable>("arg_input_data")!! as Input
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.progressView)
        errorView = view.findViewById(R.id.errorView)
        errorTextView = view.findViewById(R.id.errorTextView)
        errorRetryView = view.findViewById(R.id.errorRetryView)
    }

    override fun onStart() {
        super.onStart()
        applyStatusBarConfig()
    }

    override fun onResume() {
        super.onResume()
        applyBackgroundColor()
    }

    override fun onBindPresentationModel(pm: Pm) {
        progressView?.let { pm.progressState.bindTo(it.visibility()) }
        // One state drives both visibility and text, so a hidden error view can still hold the
        // last message.
        pm.errorState.bindTo {
            errorView?.isVisible = it.visible
            errorTextView?.text = it.message
        }
        errorRetryView?.let { it.clicks().bindTo(pm.retryAction) }
        pm.keyboardCommand.bindTo { visible ->
            if (visible) {
                view?.showKeyboard()
            } else {
                view?.hideKeyboard()
            }
        }
        pm.messageCommand.bindTo(::showToastText)
        pm.textMessageCommand.bindTo {
            // Text values are turned into a CharSequence through the ui kit's text displayer
            // before they are shown as a toast.
            showToastText(requireContext().uiKitContext.textDisplayer.toCharSequence(it))
        }
        pm.events.bindTo(eventDispatcher::dispatch)
    }

    override fun handleEvent(event: Event) = presentationModel.handleEvent(event)

    open fun handleBack() = presentationModel.handleBack()

    fun showToastText(text: CharSequence) {
        // Cancels the previous toast, so a quick run of messages replaces the shown toast instead
        // of queueing.
        messageView?.cancel()
        messageView = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT)
        messageView?.show()
    }

    private val eventDispatcher by lazy {
        FragmentEventDispatcher(this)
    }

    private fun applyStatusBarConfig() {
        statusBarConfig?.let { config ->
            view?.applyInsetsToContentView(!config.drawUnderStatusBar)
            activity?.window?.setStatusBarColor(config.statusBarColor, config.lightIcons)
        }
    }

    private fun applyBackgroundColor() {
        backgroundColor?.let {
            // The value is a resource id rather than a color int, which is why the
            // drawable-resource setter is used.
            activity?.window?.setBackgroundDrawableResource(it)
        }
    }
}
