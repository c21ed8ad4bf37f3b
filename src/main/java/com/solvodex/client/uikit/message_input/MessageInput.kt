/*
 * Lays out three children in a row, with the text field taking the space between the two buttons.
 * Sends are reported to one listener, and setting a new one replaces the old one.
 */
package com.solvodex.client.uikit.message_input

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

/**
 * The chat composer: an attachments button, the message field and a send button. Sending passes
 * the typed text on and clears the field; blank text is not sent.
 */
class MessageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val inputEditText: EditText = EditText(context)

    private val attachmentsButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_input_add)
        background = null
    }
    private val sendButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_send)
        background = null
    }

    private var inputListener: ((CharSequence) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(attachmentsButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        sendButton.setOnClickListener {
            // The Editable is live, so toString copies it before the field is cleared. Without the
            // copy, the listener would be holding a buffer that has just been emptied.
            val text = inputEditText.text
            // Whitespace-only text is neither sent nor cleared. Otherwise the field is cleared
            // even when no listener is set.
            if (text.isNotBlank()) {
                inputListener?.invoke(text.toString())
                inputEditText.text.clear()
            }
        }
    }

    fun setInputListener(listener: (CharSequence) -> Unit) {
        inputListener = listener
    }

    fun setAttachmentsListener(listener: () -> Unit) {
        attachmentsButton.setOnClickListener { listener() }
    }
}
