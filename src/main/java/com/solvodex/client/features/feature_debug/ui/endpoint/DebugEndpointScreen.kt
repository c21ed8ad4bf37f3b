/*
 * Shows the debug endpoint screen by hosting a Compose view whose content is rebuilt from each
 * presentation-model state. The presentation model is assembled from shared factory dependencies.
 * Besides rendering, it can issue a restart command that relaunches the app and ends the current
 * process.
 */
package com.solvodex.client.features.feature_debug.ui.endpoint

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.v2.di.AppComponent

class DebugEndpointScreen : BaseScreen<DebugEndpointScreenContract.InputData, DebugEndpointScreenPm>(0) {

    companion object {
        /**
         * Puts inputData into the arguments bundle via toBundle.
         */
        fun newInstance(inputData: DebugEndpointScreenContract.InputData): DebugEndpointScreen =
            DebugEndpointScreen().apply { arguments = inputData.toBundle() }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    /**
     * Set in onCreateView; until then the safe call skips setContent, so states emitted earlier
     * are not rendered.
     */
    private var composeView: ComposeView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle owner rather than to the
            // screen instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView = this
        }

    override fun providePresentationModel(): DebugEndpointScreenPm =
        DebugEndpointScreenPm(
            authInteractor = AppComponent.factory.authInteractor,
            interactor = AppComponent.factory.debugInteractor,
            stateMapper = DebugEndpointStateMapper(),
            inputData = inputData,
            services = AppComponent.factory.services,
        )

    override fun onBindPresentationModel(pm: DebugEndpointScreenPm) {
        super.onBindPresentationModel(pm)

        // Every emitted state calls setContent again, replacing the content with one built from
        // the new state.
        pm.uiState bindTo { state ->
            composeView?.setContent {
                DebugEndpointScreenComposable(
                    uiState = state,
                    onBackClick = { activity?.handleBack() },
                    onItemEvent = presentationModel::onItemEvent,
                    onButtonClick = presentationModel::onButtonClick
                )
            }
        }

        // Relaunch the app's launcher activity in a fresh task and kill the current process
        pm.restartCommand bindTo {
            val packageName = requireContext().packageName
            val intent = Intent
                .makeRestartActivityTask(requireContext().packageManager.getLaunchIntentForPackage(packageName)!!.component)
                .apply { `package` = packageName }
            requireContext().startActivity(intent)
            // Exiting right after startActivity ends this process, so the relaunched activity runs
            // in a new one.
            Runtime.getRuntime().exit(0)
        }
    }
}
