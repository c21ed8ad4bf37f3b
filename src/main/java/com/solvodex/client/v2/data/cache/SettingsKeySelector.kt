/*
 * Gives every settings object the same constant key, so all of them share one key.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.Settings

internal object SettingsKeySelector : (Settings) -> String {
    override fun invoke(setting: Settings): String {
        return "settings"
    }
}
