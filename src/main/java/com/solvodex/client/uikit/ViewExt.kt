/*
 * Extension helpers for views. The displayer properties get the text and image displayers from the
 * context's UiKit context. The set-and-visibility helpers show non-null content and switch
 * visibility. increaseClickArea enlarges touch targets through the parent's TouchDelegate.
 * setInputText replaces EditText content while keeping spans and the cursor position.
 */
package com.solvodex.client.uikit

import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.TouchDelegate
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solvodex.client.uikit.text.MaxLines

val View.textDisplayer: TextDisplayer
    get() = context.getUiKitContext().textDisplayer

val View.imageDisplayer: ImageDisplayer
    get() = context.getUiKitContext().imageDisplayer

/**
 * Does nothing on a null receiver. Visibility changes only when it differs from whether text is
 * null. Null text on a VISIBLE view sets GONE and leaves the old text in place. Null text on an
 * INVISIBLE view changes nothing. Non-null text on an INVISIBLE view sets VISIBLE.
 */
fun TextView?.setTextAndVisibility(text: Text?) {
    if (this != null) {
        val visible = visibility == View.VISIBLE
        val textVisible = text != null
        if (text != null) {
            textDisplayer.displayText(text, this)
        }
        if (textVisible != visible) {
            visibility = if (textVisible) View.VISIBLE else View.GONE
        }
    }
}

/**
 * Unlimited becomes Int.MAX_VALUE, which in effect places no line cap.
 */
fun TextView.setMaxLines(maxLines: MaxLines) =
    setMaxLines(
        when (maxLines) {
            is MaxLines.Unlimited -> Int.MAX_VALUE
            is MaxLines.Limited -> maxLines.value
        }
    )

/**
 * Follows the same visibility rules as setTextAndVisibility; textVisible here means the image is
 * non-null.
 */
fun ImageView?.setImageAndVisibility(image: Image?) {
    if (this != null) {
        val visible = visibility == View.VISIBLE
        val textVisible = image != null
        if (image != null) {
            imageDisplayer.displayImage(image, this)
        }
        if (textVisible != visible) {
            visibility = if (textVisible) View.VISIBLE else View.GONE
        }
    }
}

fun ImageView.clear() {
    imageDisplayer.clear(this)
}

/**
 * Extends the clickable area of a view in every direction.
 *
 * This function adds an invisible padding around the view, so it is easier to click it.
 */
fun View.increaseClickArea(extraSpace: Int) {
    // The cast requires a View parent. The work is posted so that getHitRect runs once layout has
    // given bounds in parent coordinates. Example: a hit rect of (10,10,50,50) with extraSpace 8
    // becomes (2,2,58,58). The parent holds a single touchDelegate, so a later call on a sibling
    // replaces this one.
    val parent = this.parent as View
    parent.post {
        val rect = Rect().also {
            getHitRect(it)
            it.top -= extraSpace
            it.bottom += extraSpace
            it.left -= extraSpace
            it.right += extraSpace
        }
        parent.touchDelegate = TouchDelegate(
            rect,
            this@increaseClickArea
        )
    }
}

/**
 * Makes a view unclickable.
 */
fun View.removeClickListener() {
    setOnClickListener(null)
    isClickable = false
}

/**
 * set text of [EditText]
 */
fun EditText.setInputText(text: String) {
    // Equal content is left alone, so the cursor and spans stay untouched.
    if (!text.contentEquals(this.text)) {
        if (this.text is Spanned) {
            val editable = this.text
            val textWithAttributesApplied = SpannableString(text)
            // Copies the spans within the new length from the current text onto the new string, at
            // the same offsets.
            TextUtils.copySpansFrom(
                editable, 0, textWithAttributesApplied.length,
                null, textWithAttributesApplied, 0
            )
            editable.replace(0, editable.length, textWithAttributesApplied)
            // The cursor is read after the replace, and setText moves it, so it is restored here.
            val cursorPositionBeforeChangingText = selectionStart
            setText(this.text)
            setSelection(cursorPositionBeforeChangingText)
        } else {
            this.text.replace(0, this.text.length, text)
        }
    }
}
