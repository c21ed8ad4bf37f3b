package com.solvodex.client.rxpm.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.bindTo
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.RxView
import com.jakewharton.rxbinding3.widget.RxTextView

fun PresentationModel.inputControl(
    initialText: String = "",
    formatter: (String) -> String = { it },
    hideErrorOnUserInput: Boolean = true,
): InputControl =
    InputControl(initialText, formatter, hideErrorOnUserInput).also { it.attachToParent(this) }

fun InputControl.bindTo(textInputLayout: TextInputLayout) {
    // The `!!` makes this throw if the layout has no EditText.
    bindTo(textInputLayout.editText!!)
    // An empty error string maps to null, which hides the layout's error.
    bindTo(error) { textInputLayout.error = if (it.isEmpty()) null else it }
}

fun InputControl.bindTo(editText: EditText) {
    // Set while the state text is written into the view, so that change is not reported back as user input
    var editing = false
    bindTo(text) {
        val editable = editText.text
        // The view is rewritten only when its text differs, so an identical state value leaves the
        // cursor and spans untouched.
        if (!it.contentEquals(editable)) {
            editing = true
            if (editable is Spanned) {
                val text = SpannableString(it)
                // Spans from the old text are carried onto the new text.
                TextUtils.copySpansFrom(editable, 0, text.length, null, text, 0);
                editable.replace(0, editable.length, text)
                // The cursor position is read before `setText`, which moves it, and is restored
                // afterwards.
                val selectionStart = editText.selectionStart
                editText.setText(editable)
                editText.setSelection(selectionStart)
            } else {
                editable.replace(0, editable.length, it)
            }
            editing = false
        }
    }
    bindTo(focus) {
        // Focus is only requested, never cleared, when the state turns false.
        if (it && !editText.hasFocus()) {
            editText.requestFocus()
        }
    }
    bindTo(
        RxTextView.textChanges(editText)
            .skipInitialValue()
            .filter {
                // A set flag drops exactly one view change and then clears itself.
                if (suppressNextChange) {
                    suppressNextChange = false
                    false
                } else {
                    true
                }
            }
            .filter { !editing && text.valueOrNull?.contentEquals(it) != true }
            .map { it.toString() },
        textChanges,
    )
    bindTo(RxView.focusChanges(editText), focusChanges)
}
