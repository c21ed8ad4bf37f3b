/*
 * Expands one navigation message into the ordered array of navigator commands that carries it out.
 * Compound messages become several commands that must run in the given order, such as returning to
 * the root before replacing it. Any message type not listed here throws
 * UnsupportedNavigationMessageException.
 */
package com.solvodex.client.navigation.utils

import com.solvodex.client.navigation.commands.NavCommand
import com.solvodex.client.navigation.commands.NavigationCommand
import com.solvodex.client.navigation.error.UnsupportedNavigationMessageException
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.navigation.NavigationMessage

fun NavigationMessage.convertToCommand(): Array<NavigationCommand> {
    return when (this) {
        is NavMessage.AddTabs ->
            arrayOf(NavCommand.AddTabs(screens))

        is NavMessage.AttachTab ->
            arrayOf(NavCommand.AttachTab(screen))

        is NavMessage.BackToScreen ->
            arrayOf(NavCommand.BackTo(screen))

        is NavMessage.Exit ->
            arrayOf(NavCommand.Back)

        is NavMessage.FinishChain ->
            arrayOf(NavCommand.BackTo(null), NavCommand.Back)

        is NavMessage.NavigateTo ->
            arrayOf(NavCommand.Forward(screen))

        is NavMessage.ShowDialog ->
            arrayOf(NavCommand.ShowDialog(screen))

        is NavMessage.NewChain ->
            Array(screens.size) {
                NavCommand.Forward(screens[it])
            }

        is NavMessage.NewRootChain -> {
            // One slot holds the leading BackTo and one slot holds each screen, so every slot is
            // filled. filterNotNull therefore drops nothing and only narrows the element type. An
            // empty list yields just the BackTo. Example: screens A, B and C give BackTo(null),
            // Replace(A), Forward(B) and Forward(C).
            val commands = arrayOfNulls<NavigationCommand>(screens.size + 1)
            commands[0] = NavCommand.BackTo(null)
            if (screens.isNotEmpty()) {
                commands[1] = NavCommand.Replace(screens[0])
                for (index in 1 until screens.size) {
                    commands[index + 1] = NavCommand.Forward(screens[index])
                }
            }
            commands.filterNotNull().toTypedArray()
        }

        is NavMessage.NewRootScreen ->
            arrayOf(NavCommand.BackTo(null), NavCommand.Replace(screen))

        is NavMessage.ReplaceScreen ->
            arrayOf(NavCommand.Replace(screen))

        is NavMessage.Flow.Start ->
            arrayOf(NavCommand.Forward(screen))

        is NavMessage.Flow.NewRoot ->
            arrayOf(NavCommand.BackTo(null), NavCommand.Replace(screen))

        is NavMessage.Flow.Finish ->
            arrayOf(NavCommand.Back)

        else -> throw UnsupportedNavigationMessageException()
    }
}
