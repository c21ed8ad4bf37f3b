/*
 * Base PM for list screens: it holds the items list as state for the screen to render, and it
 * routes each item event the screen sends into onItemEvent, which does nothing unless overridden.
 */
package com.solvodex.client.base

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action

abstract class BaseListPm<Input : IOData.Input>(
    inputData: Input,
    services: Services
) : BasePm<Input>(inputData, services) {

    val itemsState: State<List<Item>> = asyncState<List<Item>>()
    val itemEventsAction: Action<ItemEvent> = action<ItemEvent> { doOnNext { onItemEvent(it) } }

    open fun onItemEvent(event: ItemEvent) {}
}
