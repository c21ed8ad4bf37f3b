/*
 * Binds the base navigator to an activity. Fragments go through its support fragment manager and
 * intents start from the activity itself. Exit finishes the activity, for example on back at an
 * empty stack.
 */
package com.solvodex.client.navigation.navigator

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvodex.client.navigation.factory.NavigationScreenFactory

/**
 * Navigates in the activity's container; leaving its root finishes the activity.
 */
open class ActivityNavigator(
    private val activity: FragmentActivity,
    containerId: Int,
    factory: NavigationScreenFactory,
) : BaseNavigator(containerId, factory) {

    override val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    override val context: Context get() = activity

    override fun exit() {
        activity.finish()
    }
}
