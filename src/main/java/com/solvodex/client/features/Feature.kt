package com.solvodex.client.features

/**
 * A switchable part of the app, identified by its name.
 */
interface Feature {
    /**
     * The name identifies the feature, so two features must not share one.
     */
    val name: String
    val enabled: Boolean
}
