/*
 * Marks whether an item should stick, through one read-only flag.
 */
package com.solvodex.client.items.sticky

interface StickyItem {

    val sticky: Boolean
}
