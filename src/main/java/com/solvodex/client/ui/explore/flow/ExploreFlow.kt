/*
 * Hosts the explore tab as a fragment with a single container view for its child screens.
 * newInstance stores the input data in the fragment's arguments. The presentation model built from
 * that input picks the first screen. getFragment turns navigation screens into fragments, and
 * getActivityIntent hands the rest to AppIntentFactory.
 */
package com.solvodex.client.ui.explore.flow

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.toBundle
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.app.AppIntentFactory
import com.solvodex.client.ui.explore.screen.ExploreScreen
import com.solvodex.client.v2.di.AppComponent

class ExploreFlow :
    BaseFlow<ExploreFlowContract.InputData, ExploreFlowPm>(R.layout.layout_container) {

    override val containerId: Int = R.id.containerView

    override fun providePresentationModel(): ExploreFlowPm {
        return ExploreFlowPm(inputData, AppComponent.factory.services)
    }

    /**
     * Only AppScreen.Explore yields a fragment here, and every other screen gets null.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? = when (screen) {
        is AppScreen.Explore -> ExploreScreen.newInstance(screen.inputData)
        else -> null
    }

    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? {
        // The context parameter is ignored and requireActivity() is used, so this throws if the
        // fragment is detached.
        return AppIntentFactory.getIntent(requireActivity(), screen)
    }

    companion object {
        fun newInstance(inputData: ExploreFlowContract.InputData): ExploreFlow {
            val args = inputData.toBundle()
            val fragment = ExploreFlow()
            fragment.arguments = args
            return fragment
        }
    }
}
