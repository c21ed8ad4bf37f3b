package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

/**
 * Carries only uniqueProperty, so equality and identity rest on that value.
 */
data class PopularLoadingItem(
    override val uniqueProperty: Any
) : Item
