/*
 * Binds the base navigator to a flow fragment's child fragments. When the child stack is empty,
 * exit pops the parent stack to close the flow, or finishes the activity if that stack is empty
 * too. The context getter throws once the fragment is detached.
 */
package com.solvodex.client.navigation.navigator

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvodex.client.navigation.factory.NavigationScreenFactory

/**
 * Navigates inside a flow fragment's container; leaving its root closes the flow itself.
 */
open class FragmentNavigator(
    private val fragment: Fragment,
    containerId: Int,
    factory: NavigationScreenFactory,
) : BaseNavigator(containerId, factory) {

    override val fragmentManager: FragmentManager get() = fragment.childFragmentManager

    override val context: Context get() = fragment.requireContext()

    override fun exit() {
        val parentManager = fragment.parentFragmentManager
        if (parentManager.backStackEntryCount > 0) {
            parentManager.popBackStack()
        } else {
            fragment.requireActivity().finish()
        }
    }
}
