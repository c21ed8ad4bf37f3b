/*
 * Declares the screen's contract. Input, UI and domain state are all singleton objects, so the
 * screen carries no data of its own.
 */
package com.solvodex.client.features.feature_audio_player.ui.full_screen

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import kotlinx.parcelize.Parcelize

public interface FullScreenAudioPlayerScreenContract {

    @Parcelize
    public object InputData : IOData.Input

    public object UiState : State.Ui

    public object DomainState : State.Domain
}
