/*
 * Turns each routing call into a NavMessage and passes it to the navigate function given at
 * construction, which alone decides how the message is carried out. The class keeps no state of
 * its own, so calls can come in any order. Only newRootChain holds logic beyond wrapping its
 * argument.
 */
package com.solvodex.client.navigation.router

import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.rxpm.navigation.NavigationMessage

class NavigationRouter(private val navigate: (NavigationMessage) -> Unit) {
    fun startFLow(screen: NavigationScreen) {
        navigate(NavMessage.Flow.Start(screen))
    }

    fun newRootFlow(screen: NavigationScreen) {
        navigate(NavMessage.Flow.NewRoot(screen))
    }

    fun finishFlow(result: Boolean = false) {
        navigate(NavMessage.Flow.Finish(result))
    }

    fun attachTab(screen: NavigationScreen) {
        navigate(NavMessage.AttachTab(screen))
    }

    fun addTabs(vararg screens: NavigationScreen) {
        navigate(NavMessage.AddTabs(arrayOf(*screens)))
    }

    fun navigateTo(screen: NavigationScreen) {
        navigate(NavMessage.NavigateTo(screen))
    }

    fun showDialog(screen: NavigationScreen) {
        navigate(NavMessage.ShowDialog(screen))
    }

    fun newRootScreen(screen: NavigationScreen) {
        navigate(NavMessage.NewRootScreen(screen))
    }

    fun replaceScreen(screen: NavigationScreen) {
        navigate(NavMessage.ReplaceScreen(screen))
    }

    /**
     * Go back to specified screen
     * In case if [screen] does not exist will be navigated to root
     */
    fun backTo(screen: NavigationScreen?) {
        navigate(NavMessage.BackToScreen(screen))
    }

    fun newChain(screens: List<NavigationScreen>) {
        navigate(NavMessage.NewChain(screens))
    }

    fun newRootChain(screens: List<NavigationScreen>) {
        // A one-screen list is sent as NewRootScreen instead of NewRootChain; both convert to the
        // same BackTo(null) then Replace commands. An empty list still goes to NewRootChain.
        if (screens.size == 1) {
            newRootScreen(screens.first())
        } else {
            navigate(NavMessage.NewRootChain(screens))
        }
    }


    fun finishChain() {
        navigate(NavMessage.FinishChain)
    }

    fun exit(result: Boolean = false) {
        navigate(NavMessage.Exit(result))
    }
}
