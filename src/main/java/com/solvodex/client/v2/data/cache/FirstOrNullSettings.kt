/*
 * Picks the first settings entry from a list, or null when the list is empty.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.Settings

internal object FirstOrNullSettings : (List<Settings>) -> Settings? {
    override fun invoke(settings: List<Settings>): Settings? {
        return settings.firstOrNull()
    }
}
