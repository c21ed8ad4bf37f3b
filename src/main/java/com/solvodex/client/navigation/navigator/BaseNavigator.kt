/*
 * Turns each navigation command into a fragment transaction on one container, or into an activity
 * start when the factory has no fragment for the screen. Forward and replace use the screen key
 * both as the fragment tag and as the back stack entry name, which backTo then searches by. A tab
 * map remembers tab fragments that a tag lookup may not find yet. Replace clears it, and so do the
 * pops made by back and backTo.
 */
package com.solvodex.client.navigation.navigator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvodex.client.navigation.commands.NavCommand
import com.solvodex.client.navigation.commands.NavigationCommand
import com.solvodex.client.navigation.error.UnsupportedNavigationCommandException
import com.solvodex.client.navigation.error.UnsupportedNavigationScreenException
import com.solvodex.client.navigation.factory.NavigationScreenFactory
import com.solvodex.client.navigation.screen.NavigationScreen

/**
 * Carries out navigation commands on the fragments of one container; screens without a fragment
 * are started as activities.
 */
abstract class BaseNavigator(
    private val containerId: Int,
    private val factory: NavigationScreenFactory,
) {
    protected abstract val fragmentManager: FragmentManager
    protected abstract val context: Context

    // Tab fragments added by this navigator whose transaction may not have run yet
    private val tabs = mutableMapOf<String, Fragment>()

    /** Leaves this navigator's level once its stack is empty. */
    protected abstract fun exit()

    /**
     * Commits run later, not at once, so a command may act before an earlier command's transaction
     * has executed.
     */
    fun applyCommands(commands: Array<NavigationCommand>) {
        commands.forEach(::applyCommand)
    }

    /**
     * Command types not listed here throw. A subclass can override this to add types and pass the
     * rest on.
     */
    protected open fun applyCommand(command: NavigationCommand) {
        when (command) {
            is NavCommand.Forward -> forward(command.screen)
            is NavCommand.Replace -> replace(command.screen)
            is NavCommand.Back -> back()
            is NavCommand.BackTo -> backTo(command.screen)
            is NavCommand.ShowDialog -> showDialog(command.screen)
            is NavCommand.AddTabs -> addTabs(command)
            is NavCommand.AttachTab -> attachTabFragment(command)
            else -> throw UnsupportedNavigationCommandException()
        }
    }

    /**
     * Pushes the screen in place of the container's fragment and records it under the screen key,
     * so back undoes it.
     */
    private fun forward(screen: NavigationScreen) {
        val fragment = factory.getFragment(screen)
        if (fragment == null) {
            startActivity(screen)
            return
        }
        fragmentManager.beginTransaction()
            .replace(containerId, fragment, screen.screenKey)
            .addToBackStack(screen.screenKey)
            .commit()
    }

    /**
     * Swaps the top screen by popping the current entry and pushing the new one, so a stack of 2
     * stays at 2. With an empty stack it replaces the root without adding an entry, so back then
     * exits.
     */
    private fun replace(screen: NavigationScreen) {
        val fragment = factory.getFragment(screen)
        if (fragment == null) {
            startActivity(screen)
            return
        }
        tabs.clear()
        val transaction = fragmentManager.beginTransaction()
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            transaction.addToBackStack(screen.screenKey)
        }
        transaction.replace(containerId, fragment, screen.screenKey).commit()
    }

    private fun back() {
        if (fragmentManager.backStackEntryCount > 0) {
            tabs.clear()
            fragmentManager.popBackStack()
        } else {
            exit()
        }
    }

    /**
     * Pops to the entry named by the key and keeps that entry (flags 0): a stack A, B, C with key
     * B leaves A, B. A null screen or an unknown key pops every entry, back to the root fragment.
     */
    private fun backTo(screen: NavigationScreen?) {
        val key = screen?.screenKey
        val found = key != null &&
            (0 until fragmentManager.backStackEntryCount).any { fragmentManager.getBackStackEntryAt(it).name == key }
        if (fragmentManager.backStackEntryCount > 0) tabs.clear()
        if (found) {
            fragmentManager.popBackStack(key, 0)
        } else if (fragmentManager.backStackEntryCount > 0) {
            // Unknown or no screen: back to the root
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun showDialog(screen: NavigationScreen) {
        // A screen that is no dialog is shown as the next screen.
        val fragment = factory.getFragment(screen) as? DialogFragment ?: return forward(screen)
        // The dialog is tagged with the screen key and is not put on the back stack.
        fragment.show(fragmentManager, screen.screenKey)
    }

    /**
     * Adds each missing tab and detaches it at once, so it exists but shows nothing until
     * AttachTab. A key that is already known is skipped, so repeating the command adds no
     * duplicate.
     */
    private fun addTabs(command: NavCommand.AddTabs) {
        val transaction = fragmentManager.beginTransaction()
        command.screens.forEach { screen ->
            val key = screen.screenKey
            if (findTab(key) == null) {
                val fragment = factory.getFragment(screen) ?: throw UnsupportedNavigationScreenException()
                // Kept in the map because the tag lookup cannot find it until the commit runs.
                tabs[key] = fragment
                transaction.add(containerId, fragment, key).detach(fragment)
            }
        }
        transaction.commit()
    }

    /**
     * Shows the tab of the command's screen and detaches the other tabs of the container.
     */
    open fun attachTabFragment(command: NavCommand.AttachTab) {
        val key = command.screen.screenKey
        val transaction = fragmentManager.beginTransaction()
        var fragment = findTab(key)
        if (fragment == null) {
            fragment = factory.getFragment(command.screen) ?: throw UnsupportedNavigationScreenException()
            tabs[key] = fragment
            transaction.add(containerId, fragment, key)
        }
        (fragmentManager.fragments + tabs.values).distinct()
            .filter { it !== fragment && it.id == containerId && !it.isDetached }
            .forEach { transaction.detach(it) }
        // The other attached fragments of this container were detached above. They are taken from
        // both the manager and the map so that pending tabs count, and distinct keeps any one from
        // being detached twice.
        transaction.attach(fragment).commit()
    }

    private fun findTab(key: String): Fragment? = fragmentManager.findFragmentByTag(key) ?: tabs[key]

    /**
     * A screen with neither a fragment nor an intent throws, and a missing target activity is
     * passed to unexistingActivity.
     */
    private fun startActivity(screen: NavigationScreen) {
        val intent = factory.getActivityIntent(context, screen) ?: throw UnsupportedNavigationScreenException()
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            unexistingActivity(screen, intent, e)
        }
    }

    /**
     * Called when no installed app can open the screen's intent.
     */
    open fun unexistingActivity(screen: NavigationScreen, activityIntent: Intent?, e: Throwable) {}
}
