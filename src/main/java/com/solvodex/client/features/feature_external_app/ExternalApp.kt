/*
 * Closed set of external apps whose availability can be checked.
 */
package com.solvodex.client.features.feature_external_app

sealed interface ExternalApp {
    data object Wallet : ExternalApp
    data object Skype : ExternalApp
    data object WhatsApp : ExternalApp
}
