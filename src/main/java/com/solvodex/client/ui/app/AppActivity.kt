/*
 * Hosts the app's screens. It builds AppPm from the component factory and binds its permission and
 * dialog controls to itself. On a fresh start, the launch intent goes to the presentation model if
 * it carries a push destination, or else to the branch delegate. A recreated activity only asks to
 * restore auth, and later intents take the same split in onNewIntent. Navigation interceptors live
 * from onCreate to onDestroy, and the custom tabs delegate follows onStart and onStop.
 */
package com.solvodex.client.ui.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BaseAppActivity
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.IOData
import com.solvodex.client.base.bindTo
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreen
import com.solvodex.client.features.feature_in_app_update.InAppUpdateInteractorImpl
import com.solvodex.client.logger.Logger
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.permissions.flow.bindTo
import com.solvodex.client.push.PushDestination
import com.solvodex.client.push.getPushDestination
import com.solvodex.client.ui.auth.verification.AuthVerificationScreen
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreen
import com.solvodex.client.ui.home.HomeFlow
import com.solvodex.client.ui.top_flow.TopFlow
import com.solvodex.client.uikit.UiKitContext
import com.solvodex.client.v2.di.AppComponent

class AppActivity : BaseAppActivity<IOData.EmptyInput, AppPm>(R.layout.screen_app), UiKitContext {
    companion object {
        private const val TAG = "AppActivity"
    }

    override val containerId: Int = R.id.containerView
    override val textDisplayer by lazy { AppComponent.factory.textDisplayer }
    override val imageDisplayer by lazy { AppComponent.factory.imageDisplayer }
    override val dialogDisplayer by lazy { AppComponent.factory.dialogDisplayer }

    /**
     * Branch links end in one of two callbacks: a regular auth, or a magic auth carrying the
     * delegate's value. The lambdas read presentationModel only when they are called, not when
     * this field is built.
     */
    private val branchDelegate = BranchActivityDelegate(
        AppComponent.factory.branchRepository,
        { presentationModel.onRegularAuth() },
        { presentationModel.onMagicAuth(it) },
    )
    private val customTabsDelegate = CustomTabsActivityDelegate(AppComponent.factory.sessionHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are set before super.onCreate so they apply to whatever it creates.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setTheme(R.style.UiKit_AppTheme)
        super.onCreate(savedInstanceState)
        // Custom tabs can preload URLs only through this delegate, which binds its session in
        // onStart and unbinds it in onStop.
        AppComponent.factory.browserInteractor.setUrlPreloader(customTabsDelegate)
        // Each interceptor is registered here and unregistered by the matching loop in onDestroy,
        // so every activity instance balances its own registrations.
        AppComponent.factory.navigationInterceptors.forEach { AppComponent.factory.navigationInterceptorsRegistry.register(it) }
        val pushDestination = intent?.getPushDestination()
        // There are three cases. A push on a fresh start goes to onPushAuth. A fresh start without
        // a push goes to the branch delegate. Any recreation only restores auth, even if the
        // intent still carries a push, so the launch intent is not handled twice.
        if (pushDestination != null && savedInstanceState == null) {
            presentationModel.onPushAuth(pushDestination)
        } else if (savedInstanceState == null) {
            branchDelegate.onCreate(intent, this)
        } else {
            presentationModel.onRestoreAuth()
        }
    }

    override fun onStart() {
        super.onStart()
        customTabsDelegate.onStart(this)
    }

    override fun onStop() {
        // Teardown mirrors onStart: the delegate unbinds before super.onStop, just as it bound
        // after super.onStart.
        customTabsDelegate.onStop(this)
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val pushDestination = intent.getPushDestination()
        Logger.log(Logger.Priority.DEBUG, TAG, "onNewIntent: $pushDestination")
        // Push intents go to the presentation model, and intents without a push are left to the
        // branch delegate.
        if (pushDestination != null) {
            when (pushDestination) {
                is PushDestination.AudioPlayer -> {
                    // Skip when the full screen player is already shown, directly or inside the current flow
                    if (currentScreen !is FullScreenAudioPlayerScreen) {
                        // This holds the screen shown inside the current flow, or null when the
                        // current screen is not a BaseFlow. Null passes the check below, so the
                        // player destination is still delivered.
                        val currentFlow = (currentScreen as? BaseFlow<*, *>)?.currentScreen
                        if (currentFlow !is FullScreenAudioPlayerScreen) {
                            presentationModel.onAudioPlayerDestination(pushDestination)
                        }
                    }
                }
                else -> presentationModel.onPushAuth(pushDestination)
            }
        } else {
            branchDelegate.onNewIntent(intent, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponent.factory.navigationInterceptors.forEach { AppComponent.factory.navigationInterceptorsRegistry.unregister(it) }
    }

    override fun onBindPresentationModel(pm: AppPm) {
        // Base bindings run first, then the location, background location, permission flow and
        // dialog controls are bound to this activity.
        super.onBindPresentationModel(pm)
        pm.locationPermission.bindTo(this)
        pm.locationBackgroundPermission.bindTo(this)
        pm.permissionsFlowControl.bindTo(this)
        pm.dialogControl.bindTo(this)
    }

    /**
     * Most dependencies come from the component factory. The mapper, navigation handler and in-app
     * update interactor are created fresh on each call, and the update interactor is tied to this
     * activity.
     */
    override fun providePresentationModel() = AppPm(
        permissionsFlowControlFactory = AppComponent.factory.permissionsFlowControlFactory,
        authInteractor = AppComponent.factory.authInteractor,
        blockingProgress = AppComponent.factory.blockingProgress,
        mapper = AppMapper(),
        inAppUpdateInteractor = InAppUpdateInteractorImpl(this),
        errorEventHandler = AppComponent.factory.errorEventHandler,
        conversationInteractor = AppComponent.factory.conversationInteractor,
        branchStartupHandler = AppComponent.factory.branchStartupHandler,
        fileRepository = AppComponent.factory.fileRepository,
        navigationHandler = NavigationHandler(),
        analyticsInteractor = AppComponent.factory.analyticsInteractor,
        pref = AppComponent.factory.permissionsPreferences,
        userPermissionsRepository = AppComponent.factory.permissionsRepository,
        imageRepository = AppComponent.factory.imageRepository,
        coldStartRepository = AppComponent.factory.coldStartRepository,
        authRepository = AppComponent.factory.authRepository,
        authRequestsRepository = AppComponent.factory.authRequestsRepository,
        syncRepository = AppComponent.factory.syncRepository,
        tourRepository = AppComponent.factory.tourRepository,
        dataRepository = AppComponent.factory.dataRepository,
        services = AppComponent.factory.services,
    )

    /**
     * Only these four screens become fragments here; any other screen returns null.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? = when (screen) {
        is AppScreen.HomeFlow -> HomeFlow.newInstance(screen.inputData)
        is AppScreen.TopFlow -> TopFlow.newInstance(screen.inputData)
        is AppScreen.AuthVerification -> AuthVerificationScreen.newInstance(screen.inputData)
        is AppScreen.AuthVerificationCode -> AuthVerificationCodeScreen.newInstance(screen.inputData)
        else -> null
    }

    /**
     * The passed context is not used; this activity is handed to the factory instead.
     */
    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? = AppIntentFactory.getIntent(this, screen)
}
