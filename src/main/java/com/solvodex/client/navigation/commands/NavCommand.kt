/*
 * Defines the closed set of navigation commands: go forward to, replace, go back, go back to a
 * screen, add or attach tabs, and show a dialog. A `when` over these commands can therefore be
 * exhaustive.
 */
package com.solvodex.client.navigation.commands

import com.solvodex.client.navigation.screen.NavigationScreen

sealed class NavCommand : NavigationCommand {
    data class Forward(val screen: NavigationScreen) : NavCommand()
    data class Replace(val screen: NavigationScreen) : NavCommand()
    data object Back : NavCommand()
    data class BackTo(val screen: NavigationScreen?) : NavCommand()
    data class AddTabs(val screens: Array<NavigationScreen>) : NavCommand()

    data class AttachTab(val screen: NavigationScreen) : NavCommand()

    data class ShowDialog(val screen: NavigationScreen) : NavCommand()
}
