/*
 * Acts as a no-argument function that builds a new AddTourParticipantControlFactoryImpl on every
 * call, with nothing cached.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.ui.add_tour_participant.AddTourParticipantControlFactoryImpl

internal object AddTourParticipantControlFactoryInitializer : () -> AddTourParticipantControlFactoryImpl {

    override fun invoke(): AddTourParticipantControlFactoryImpl {
        return AddTourParticipantControlFactoryImpl()
    }
}
