/*
 * Backs a debug screen for picking a test endpoint. A domain state starts from the interactor's
 * current endpoint and its list of endpoints, and the injected mapper turns it into the UI state.
 * Item clicks change only the selection. The button saves that selection, clears all auth data and
 * then fires the restart command.
 */
package com.solvodex.client.features.feature_debug.ui.endpoint

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_debug.domain.DebugInteractor
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract.DomainState
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract.UiState
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.v2.domain.AuthInteractor

class DebugEndpointScreenPm(
  private val authInteractor: AuthInteractor,
  private val interactor: DebugInteractor,
  private val stateMapper: ScreenStateMapper<DomainState, UiState>,
  inputData: DebugEndpointScreenContract.InputData,
  services: Services
) : BasePm<DebugEndpointScreenContract.InputData>(inputData, services), AnalyticsScreen {

  /**
   * Both current and selected start as the stored endpoint, so they are equal until the user
   * clicks another row.
   */
  private val domainState = state(
    DomainState(
      current = interactor.testEndpoint,
      selected = interactor.testEndpoint,
      endpoints = interactor.testEndpoints,
    )
  )
  /**
   * The UI state is recomputed through the mapper on every domain state change, so a click
   * immediately moves the selection icon and toggles the button.
   */
  val uiState: State<UiState> = state { domainState.observable.map(stateMapper::mapState) }
  val restartCommand: Command<Unit> = command()

  override val screenEvent: ScreenEvent
    get() = ScreenEvent("DebugEndpoints")

  fun onItemEvent(event: ItemEvent) {
    when (event) {
      is ItemClicked -> domainState.update { copy(selected = event.item.uniqueProperty as String) }
      else -> {}
    }
  }

  fun onButtonClick() {
    untilDestroy {
      // The new endpoint is saved before auth data is cleared and the restart is requested, so the
      // restarted app reads the chosen endpoint with no leftover session.
      interactor.testEndpoint = domainState.value.selected
      authInteractor.clearAllData()
      restartCommand.accept(Unit)
    }
  }
}
