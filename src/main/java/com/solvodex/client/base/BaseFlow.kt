/*
 * Hosts child screens in containerId and routes navigation messages to a FragmentNavigator built
 * on that container. Back presses go to the current child when it has its own back stack or is
 * itself a flow; otherwise they reach this flow's model. NavMessage.Flow messages are left
 * unhandled here, while every other message becomes navigator commands.
 */
package com.solvodex.client.base

import android.content.Intent

import androidx.annotation.LayoutRes

import com.solvodex.client.R
import com.solvodex.client.navigation.factory.NavigationScreenFactory
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.navigation.navigator.FragmentNavigator
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.navigation.utils.convertToCommand
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.navigation.NavigationMessageHandler
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.getUiKitContext

abstract class BaseFlow<Input : IOData.Input, T : BaseFlowPm<Input>>(
    @LayoutRes layoutId: Int,
) : BaseScreen<Input, T>(layoutId), NavigationMessageHandler, NavigationScreenFactory {

    override val backgroundColorAttr: Int? = null

    override val statusBarConfig: StatusBarConfig? = null

    abstract val containerId: Int

    /**
     * Lazy because containerId is set in a subclass and is not yet initialized while this base
     * class is being constructed.
     */
    protected open val navigator: FragmentNavigator by lazy {
        object : FragmentNavigator(this, containerId, this) {
            /**
             * When the target activity cannot be opened, the base handling runs first, then a
             * toast says no app was found.
             */
            override fun unexistingActivity(screen: NavigationScreen, activityIntent: Intent?, e: Throwable) {
                super.unexistingActivity(screen, activityIntent, e)
                showToastText(
                    requireContext().getUiKitContext().textDisplayer.toCharSequence(
                        Text.Res(R.string.app_is_not_found)
                    )
                )
            }
        }
    }

    /**
     * Null when the container is empty or holds a fragment that is not a BaseScreen.
     */
    val currentScreen: BaseScreen<*, *>?
        get() = childFragmentManager.findFragmentById(containerId) as? BaseScreen<*, *>

    override fun handleBack() {
        if (maybeChildrenHandleBack()) {
            currentScreen?.handleBack()
        } else {
            presentationModel.handleBack()
        }
    }

    private fun maybeChildrenHandleBack(): Boolean {
        // Example: a plain child screen with an empty back stack gives false, so back goes to this
        // flow's model; a nested flow gives true and handles back itself.
        return currentScreen?.let { childFragmentManager.backStackEntryCount > 0 || it is BaseFlow<*, *> } ?: false
    }

    override fun handleNavigationMessage(message: NavigationMessage): Boolean {
        return when (message) {
            is NavMessage.Flow -> false
            else -> true.also {
                // Returning true marks the message as consumed after its commands are applied.
                navigator.applyCommands(message.convertToCommand())
            }
        }
    }
}
