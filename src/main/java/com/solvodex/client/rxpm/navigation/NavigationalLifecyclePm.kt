package com.solvodex.client.rxpm.navigation

/**
 * A presentation model whose navigation messages are held while its view is paused.
 */
interface NavigationalLifecyclePm {

    /**
     * Called after the model resumes and before it pauses.
     */
    fun resumeNavigation()

    fun pauseNavigation()
}
