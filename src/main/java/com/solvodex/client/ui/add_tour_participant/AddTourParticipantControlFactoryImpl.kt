/*
 * Builds a new control on each call. It takes the blocking progress, both repositories and the
 * services from AppComponent.factory, and always passes the singleton InputData.
 */
package com.solvodex.client.ui.add_tour_participant

import com.solvodex.client.v2.di.AppComponent

class AddTourParticipantControlFactoryImpl(): AddTourParticipantControlFactory {

    override fun create(): AddTourParticipantControl {
        return AddTourParticipantControl(
            blockingProgress = AppComponent.factory.blockingProgress,
            dataRepository = AppComponent.factory.dataRepository,
            authRepository = AppComponent.factory.authRepository,
            inputData = AddTourParticipantControlContract.InputData,
            services = AppComponent.factory.services
        )
    }
}
