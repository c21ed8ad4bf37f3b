/*
 * Screen that lets the user turn notification and location permissions on or off through two
 * switches, and shows a location warning that links to settings. onViewCreated sets up only static
 * views: the toolbar and the warning button label. onBindPresentationModel then connects
 * UserPermissionsPm in both directions: its streams set text, visibility and switch state, and
 * view clicks feed its inputs. The presentation model is built from dependencies taken from
 * AppComponent.factory.
 */
package com.solvodex.client.permissions

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.IOData
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenUserPermissionsBinding
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.permissions.rational.bindTo
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility

class UserPermissionsScreen :
    BaseScreen<IOData.EmptyInput, UserPermissionsPm>(R.layout.screen_user_permissions) {

    companion object {
        /**
         * Sets the arguments to the empty input bundle, matching the IOData.EmptyInput input type
         * that BaseScreen is declared with.
         */
        fun newInstance(): UserPermissionsScreen = UserPermissionsScreen()
            .apply { arguments = IOData.EmptyInput.toBundle() }
    }

    private val binding by viewBinding(ScreenUserPermissionsBinding::bind)

    override val backgroundColorAttr: Int? = R.attr.windows_bg

    override val statusBarConfig = StatusBarConfig.WHITE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.apply {
            titleRes = R.string.permissions_title
            backItem = createBackArrowIcon(transparent)
            // The safe call makes the back click do nothing while the screen is detached from an
            // activity.
            backClickListener = { activity?.handleBack() }
        }
        binding.locationWarningToSettingsView.apply {
            setText(R.string.permissions_location_warning_button)
        }
    }

    override fun onBindPresentationModel(pm: UserPermissionsPm) {
        super.onBindPresentationModel(pm)
        with(binding) {
            pm.notificationVisibility bindTo notificationView.visibility()
            pm.notificationCheckData bindTo { (title, subTitle) ->
                notificationTitleView.setTextAndVisibility(title)
                notificationSubTitleView.setTextAndVisibility(subTitle)
            }
            // Clicks on the container row, not the switch, go to the presentation model. The
            // switch itself shows only the state that pm.notificationCheck pushes back.
            notificationSwitchContainerView.clicks() bindTo pm.notificationCheckClicks
            pm.notificationCheck bindTo {
                notificationSwitchView.isChecked = it
                // Skips the toggle animation, so a state set from code appears at once.
                notificationSwitchView.jumpDrawablesToCurrentState()
            }
            pm.locationCheck bindTo {
                locationSwitchView.isChecked = it
                locationSwitchView.jumpDrawablesToCurrentState()
            }
            pm.locationCheckData bindTo { (title, subTitle) ->
                locationTitleView.setTextAndVisibility(title)
                locationSubTitleView.setTextAndVisibility(subTitle)
            }
            pm.locationWarningData bindTo { (title, subTitle) ->
                locationWarningTitleView.setTextAndVisibility(title)
                locationWarningSubTitleView.setTextAndVisibility(subTitle)
            }
            // Location uses the same pattern as notifications: container clicks go in, and
            // pm.locationCheck drives the switch.
            locationSwitchContainerView.clicks() bindTo pm.locationCheckClicks
            pm.locationWarningVisibility bindTo locationWarningView.visibility()
            locationWarningToSettingsView.clicks() bindTo pm.locationSettingsClicks
            // The rationale and permission request models are bound to this screen rather than to
            // a view, through the bindTo extensions imported from the check and rational packages.
            pm.locationRational bindTo this@UserPermissionsScreen
            pm.notificationRational bindTo this@UserPermissionsScreen
            pm.notificationPermission bindTo this@UserPermissionsScreen
            pm.locationPermission bindTo this@UserPermissionsScreen
            pm.locationBackgroundPermission bindTo this@UserPermissionsScreen
        }
    }

    /**
     * The arguments are positional, so their order must match the UserPermissionsPm constructor.
     */
    override fun providePresentationModel() = UserPermissionsPm(
        AppComponent.factory.dataRepository,
        AppComponent.factory.featuresRepository,
        AppComponent.factory.permissionsRepository,
        AppComponent.factory.permissionsPreferences,
        AppComponent.factory.services,
    )
}
