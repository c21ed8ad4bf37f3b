/*
 * Creates a control through the factory and attaches it to the calling BasePm before returning it.
 */
package com.solvodex.client.ui.add_tour_participant

import com.solvodex.client.base.BasePm

fun BasePm<*>.addTourParticipantControl(factory: AddTourParticipantControlFactory): AddTourParticipantControl {
    val control = factory.create()
    control.attachToParent(this)
    return control
}
