/*
 * Bubbles events from a fragment up through its parent fragments to the activity.
 */
package com.solvodex.client.base.events

import androidx.fragment.app.Fragment

class FragmentEventDispatcher(fragment: Fragment) : EventsDispatcher(fragment) {

    /**
     * The activity is reached once a fragment has no parent fragment; any non-fragment node, such
     * as the activity, ends the chain.
     */
    override fun getParent(node: Any?): Any? = when (node) {
        is Fragment -> (node.parentFragment ?: node.activity)
        else -> null
    }
}
