/*
 * Bundles the image, text and dialog displayers that a UI context supplies.
 */
package com.solvodex.client.uikit

interface UiKitContext {
    val imageDisplayer: ImageDisplayer
    val textDisplayer: TextDisplayer
    val dialogDisplayer: DialogDisplayer
}
