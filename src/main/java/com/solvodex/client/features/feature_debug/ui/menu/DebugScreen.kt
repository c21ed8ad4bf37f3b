/*
 * Hosts the debug menu as a fragment whose view is a single ComposeView. The presentation model is
 * built with its mapper and app services, and each uiState emission re-renders the composable.
 * Back clicks go to the activity, and item events go to the presentation model.
 */
package com.solvodex.client.features.feature_debug.ui.menu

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
import com.solvodex.client.features.feature_debug.ui.menu.DebugScreenContract.InputData
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.v2.di.AppComponent

class DebugScreen: BaseScreen<InputData, DebugScreenPm>(0) {

  companion object {
    /**
     * Input data travels in the fragment arguments bundle and is not held in a field.
     */
    fun newInstance(inputData: InputData) = DebugScreen().apply {
      arguments = inputData.toBundle()
    }
  }

  private var composeView: ComposeView? = null
  override val backgroundColorAttr = R.attr.windows_bg
  override val statusBarConfig = StatusBarConfig.WHITE

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is disposed when the view tree's lifecycle is destroyed, not when the view
      // detaches.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      // The view is kept so later state emissions can set content on it; if it is null, the update
      // is skipped.
      composeView = this
    }
  }

  override fun onBindPresentationModel(pm: DebugScreenPm) {
    super.onBindPresentationModel(pm)
    // Each emitted state calls setContent again with the whole composable, passing the new state.
    pm.uiState bindTo { state ->
      composeView?.setContent {
        DebugScreenComposable(
          uiState = state,
          onBackClick = { activity?.handleBack() },
          onItemEvent = presentationModel::onItemEvent
        )
      }
    }
  }

  override fun providePresentationModel(): DebugScreenPm {
    // The mapper is created directly here rather than injected.
    val mapper = DebugStateMapper()
    return DebugScreenPm(
      mapper,
      inputData,
      AppComponent.factory.services
    )
  }
}
