/*
 * Ends event dispatch at the activity itself.
 */
package com.solvodex.client.base.events

import android.app.Activity

class ActivityEventDispatcher(activity: Activity) : EventsDispatcher(activity) {

    /**
     * Returning null for every node means only the activity is offered the event.
     */
    override fun getParent(node: Any?): Any? = null
}
