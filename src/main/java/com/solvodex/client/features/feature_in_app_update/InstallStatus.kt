/*
 * Install state as this feature sees it: only a finished download is told apart; every other state
 * is UNKNOWN.
 */
package com.solvodex.client.features.feature_in_app_update

/**
 * Install status.
 */
public enum class InstallStatus {
    DOWNLOADED,
    UNKNOWN
}
