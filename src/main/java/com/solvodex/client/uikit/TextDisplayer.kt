package com.solvodex.client.uikit

import android.widget.TextView

/**
 * Displays [Text] in a View.
 */
interface TextDisplayer {

    /**
     * Inject your [Text] content to retrieve a [String]
     */
    fun toString(text: Text): String

    /**
     * Inject your [Text] content to retrieve a [CharSequence]
     */
    fun toCharSequence(text: Text): CharSequence

    /**
     * Binds your [Text] content to a [TextView].
     */
    fun displayText(text: Text, to: TextView)

    /**
     * Passes your [Text] content to a function.
     */
    fun displayText(text: Text, to: (CharSequence) -> Unit)
}
