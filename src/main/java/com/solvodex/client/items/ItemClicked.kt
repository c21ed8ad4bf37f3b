/*
 * An ItemEvent that carries the Item which was clicked.
 */
package com.solvodex.client.items

data class ItemClicked(val item: Item) : ItemEvent
