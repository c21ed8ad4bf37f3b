/*
 * Lets an item expose the ChatMedia attachment it carries.
 */
package com.solvodex.client.ui.common.items

interface ChatMediaItem {

    val media: ChatMedia
}
