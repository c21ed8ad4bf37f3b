/*
 * Picks the profile tab's first screen from the input flag and gives the tab its analytics name.
 */
package com.solvodex.client.ui.profile.flow

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.Services
import com.solvodex.client.ui.auth.screen.AuthScreenContract
import com.solvodex.client.ui.profile.flow.ProfileFlowContract.InputData
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.AuthCaller

class ProfileFlowPm(inputData: InputData, services: Services) : BaseFlowPm<InputData>(inputData, services),
    AnalyticsScreen {

    override fun onCreate() {
        super.onCreate()
        // Restricted input shows an auth screen in place of the profile, with no back button, the
        // profile title, a profile-specific description and the caller tagged as
        // AuthCaller.Profile.
        val screen = if (inputData.isRestricted) {
            AppScreen.Auth(
                AuthScreenContract.InputData(
                    showBackButton = false,
                    title = Text.Res(R.string.home_title_profile),
                    description = Text.Res(R.string.auth_description_profile),
                    caller = AuthCaller.Profile
                )
            )
        } else {
            AppScreen.Profile
        }
        // Runs after the base onCreate, so the router opens the chosen screen as the root of this
        // flow.
        router.newRootScreen(screen)
    }

    /**
     * Reported as "ProfileTab" whichever root screen is shown.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ProfileTab")

}
