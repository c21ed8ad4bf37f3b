/*
 * Hosts the profile tab as a navigation flow: it inflates one container layout, builds a
 * ProfileFlowPm from its input data and the app services, and turns each screen the router asks
 * for into a fragment placed in containerView or into an activity intent.
 */
package com.solvodex.client.ui.profile.flow

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.toBundle
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.app.AppIntentFactory
import com.solvodex.client.ui.auth.screen.AuthScreen
import com.solvodex.client.ui.profile.flow.ProfileFlowContract.InputData
import com.solvodex.client.ui.profile.screen.ProfileScreen
import com.solvodex.client.v2.di.AppComponent

class ProfileFlow : BaseFlow<InputData, ProfileFlowPm>(R.layout.layout_container) {

    override val containerId: Int
        get() = R.id.containerView

    companion object {

        /**
         * The input travels as a bundle in the fragment arguments, which Android keeps when it
         * recreates the fragment.
         */
        fun newInstance(inputData: InputData): ProfileFlow = ProfileFlow().apply {
            arguments = inputData.toBundle()
        }

    }

    override fun providePresentationModel(): ProfileFlowPm {
        return ProfileFlowPm(inputData, AppComponent.factory.services)
    }

    /**
     * Only the profile and auth screens are hosted here, and any other screen gives null.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? = when (screen) {
        is AppScreen.Profile -> ProfileScreen.newInstance()
        is AppScreen.Auth -> AuthScreen.newInstance(screen.inputData)
        else -> null
    }

    /**
     * Builds the intent from the host activity rather than the passed context.
     */
    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? {
        return AppIntentFactory.getIntent(requireActivity(), screen)
    }

}
