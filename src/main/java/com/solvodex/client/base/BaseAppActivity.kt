/*
 * Wires a presentation model's progress, error and message streams to shared views and toasts,
 * sends its navigation messages to an activity navigator over a fragment container, and passes
 * events back to it. Views are looked up by id in onCreate and bound in onBindPresentationModel
 * through null-safe calls, so a layout may omit any of them. Back presses go to the fragment in
 * the container, or close the activity when there is none. A top-level helper triggers back
 * dispatch from any AppCompatActivity.
 */
package com.solvodex.client.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.solvodex.client.R
import com.solvodex.client.base.events.ActivityEventDispatcher
import com.solvodex.client.base.events.Event
import com.solvodex.client.base.events.EventsHandler
import com.solvodex.client.navigation.factory.NavigationScreenFactory
import com.solvodex.client.navigation.navigator.ActivityNavigator
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.navigation.utils.convertToCommand
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.base.PmActivity
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.navigation.NavigationMessageHandler
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.animatedVisibility
import com.solvodex.client.uikit.uiKitContext
import com.jakewharton.rxbinding3.view.clicks
import android.app.Activity

abstract class BaseAppActivity<Input : IOData.Input, T : BaseFlowPm<Input>> : PmActivity<T>,
    NavigationMessageHandler,
    NavigationScreenFactory,
    EventsHandler {

    protected var progressView: View? = null

    protected var errorView: View? = null
    protected var errorTextView: TextView? = null
    protected var errorRetryView: View? = null

    /**
     * Holds the last toast so showToastText can cancel it first, keeping only the newest message
     * on screen.
     */
    private var messageView: Toast? = null

    /**
     * Lazy, so the subclass's abstract containerId is read on first use rather than during
     * construction. The override keeps the default handling and also shows an app-not-found toast.
     */
    protected val navigator: ActivityNavigator by lazy {
        object : ActivityNavigator(this, containerId, this) {
            override fun unexistingActivity(
                screen: NavigationScreen,
                activityIntent: Intent?,
                e: Throwable
            ) {
                super.unexistingActivity(screen, activityIntent, e)

                showToastText(
                    this@BaseAppActivity.uiKitContext.textDisplayer.toCharSequence(
                        Text.Res(R.string.app_is_not_found)
                    )
                )
            }
        }
    }

    private val eventsDispatcher: ActivityEventDispatcher by lazy {
        ActivityEventDispatcher(this)
    }

    abstract val containerId: Int

    /**
     * Null when the container holds no fragment or one that is not a BaseScreen.
     */
    protected val currentScreen: BaseScreen<*, *>?
        get() = supportFragmentManager.findFragmentById(containerId) as? BaseScreen<*, *>

    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        progressView = findViewById(R.id.progressView)
        errorView = findViewById(R.id.errorView)
        errorTextView = findViewById(R.id.errorTextView)
        errorRetryView = findViewById(R.id.errorRetryView)

        // The current screen handles back; without one the activity is closed.
        onBackPressedDispatcher.addCallback(this) {
            currentScreen?.handleBack() ?: finish()
        }
    }

    override fun onBindPresentationModel(pm: T) {
        // Progress is bound only when the layout has a progressView.
        progressView?.let { pm.progressState.bindTo(it.animatedVisibility()) }

        pm.errorState.bindTo {
            errorView?.visibility = if (it.visible) View.VISIBLE else View.GONE
            errorTextView?.text = it.message
        }
        // Each click on the retry view feeds the presentation model's retryAction.
        errorRetryView?.let { it.clicks().bindTo(pm.retryAction) }

        pm.messageCommand.bindTo {
            showToastText(it)
        }

        pm.textMessageCommand.bindTo {
            showToastText(uiKitContext.textDisplayer.toCharSequence(it))
        }

        pm.events.bindTo(eventsDispatcher::dispatch)
    }

    override fun handleNavigationMessage(message: NavigationMessage): Boolean {
        navigator.applyCommands(message.convertToCommand())
        // Always reports the message as handled.
        return true
    }

    override fun handleEvent(event: Event): Boolean {
        // Whether the event counts as handled is decided by the presentation model.
        return (presentationModel as BaseFlowPm<*>).handleEvent(event)
    }

    internal fun showToastText(text: CharSequence) {
        messageView?.cancel()
        messageView = Toast.makeText(this, text, Toast.LENGTH_SHORT).also { it.show() }
    }
}

/**
 * Does nothing for null or a non-AppCompatActivity. Otherwise it runs the registered back
 * callbacks, such as the one added in onCreate above.
 */
fun Activity?.handleBack() {
    (this as? AppCompatActivity)?.onBackPressedDispatcher?.onBackPressed()
}
