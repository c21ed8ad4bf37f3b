/*
 * Defines the closed set of navigation commands sent as NavigationMessage values; being sealed,
 * NavMessage lets a when over it be exhaustive, and Flow nests its own sealed subset.
 */
package com.solvodex.client.navigation.message

import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.rxpm.navigation.NavigationMessage

sealed interface NavMessage : NavigationMessage {
  object FinishChain : NavMessage

  /**
   * Exit's result defaults to false when omitted, as in Flow.Finish.
   */
  @JvmInline
  value class Exit(val result: Boolean = false) : NavMessage

  data class ReplaceScreen(
      val screen: NavigationScreen
  ) : NavMessage

  data class NewRootScreen(
      val screen: NavigationScreen
  ) : NavMessage

  data class ShowDialog(
      val screen: NavigationScreen
  ) : NavMessage

  data class NavigateTo(
      val screen: NavigationScreen
  ) : NavMessage

  data class NewChain(
      val screens: List<NavigationScreen>
  ) : NavMessage

  data class NewRootChain(
      val screens: List<NavigationScreen>
  ) : NavMessage

  /**
   * screen is nullable, so any handler of BackToScreen must cover null.
   */
  data class BackToScreen(
      val screen: NavigationScreen?
  ) : NavMessage

  /**
   * Since screens is an Array, the generated equals and hashCode compare it by identity, not by
   * contents.
   */
  data class AddTabs(
      val screens: Array<NavigationScreen>
  ) : NavMessage

  data class AttachTab(
      val screen: NavigationScreen
  ) : NavMessage

  sealed class Flow : NavMessage {
    data class Start(val screen: NavigationScreen) : Flow()

    data class NewRoot(val screen: NavigationScreen) : Flow()

    data class Finish(val result: Boolean = false) : Flow()
  }
}
