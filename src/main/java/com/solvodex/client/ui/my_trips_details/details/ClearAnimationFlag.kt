/*
 * State update that copies DomainState with shouldAnimate switched off, keeping every other field.
 */
package com.solvodex.client.ui.my_trips_details.details

internal object ClearAnimationFlag : Update<DomainState> {

    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            shouldAnimate = false,
        )
    }
}
