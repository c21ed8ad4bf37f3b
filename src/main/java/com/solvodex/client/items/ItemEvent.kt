package com.solvodex.client.items

/**
 * Something that happened to a list item (a click, a long click, an edit...).
 */
interface ItemEvent
