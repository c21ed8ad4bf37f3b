/*
 * Turns view callbacks into model lifecycle steps and wires navigation. On bind, a navigational
 * model's messages are dispatched from the view upward. A model with a navigation lifecycle has
 * its navigation resumed after its own resume and paused before its own pause.
 */
package com.solvodex.client.rxpm.base

import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.PresentationModel.Lifecycle
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.navigation.NavigationalLifecyclePm
import com.solvodex.client.rxpm.navigation.NavigationalPm
import com.solvodex.client.rxpm.navigation.dispatchNavigationMessage

/**
 * Moves a view's presentation model through its lifecycle as the view goes through its own.
 */
internal class PmViewLifecycle<PM : PresentationModel>(
    private val view: Any,
    private val onBind: (PM) -> Unit,
) {
    lateinit var pm: PM

    fun create(pm: PM) {
        this.pm = pm
        pm.moveTo(Lifecycle.CREATED)
    }

    fun bind() {
        // BINDED must come first: bindTo adds to viewBindings, which UNBINDED disposes, and a
        // command only delivers while the model is bound.
        pm.moveTo(Lifecycle.BINDED)
        val navigational = pm
        if (navigational is NavigationalPm) {
            navigational.navigationMessages.bindTo { dispatchNavigationMessage(view, it) }
        }
        onBind(pm)
    }

    fun resume() {
        pm.moveTo(Lifecycle.RESUMED)
        (pm as? NavigationalLifecyclePm)?.resumeNavigation()
    }

    fun pause() {
        (pm as? NavigationalLifecyclePm)?.pauseNavigation()
        pm.moveTo(Lifecycle.PAUSED)
    }

    fun unbind() = pm.moveTo(Lifecycle.UNBINDED)

    fun destroy() = pm.moveTo(Lifecycle.DESTROYED)
}
