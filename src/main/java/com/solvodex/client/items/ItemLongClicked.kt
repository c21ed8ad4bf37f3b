/*
 * An ItemEvent that carries the Item which was long-clicked.
 */
package com.solvodex.client.items

data class ItemLongClicked(val item: Item) : ItemEvent
