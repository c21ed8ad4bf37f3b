/*
 * Declares the Chat feature, with its enabled flag fixed to true in code.
 */
package com.solvodex.client

import com.solvodex.client.features.Feature

object Chat : Feature {
    override val name = "Chat"
    override val enabled = true
}
