package com.solvodex.client.base

/**
 * Maps a screen's domain state to the state its view renders.
 */
interface ScreenStateMapper<Domain, Ui> {
    fun mapState(domain: Domain): Ui
}
