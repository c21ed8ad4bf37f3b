package com.solvodex.client.rxpm.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.state
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * The model of a text input: the text and error shown, the focus request, and the user's edits.
 * Edits are formatted into [text]; with hideErrorOnUserInput an edit also clears the error.
 */
class InputControl(
    initialText: String,
    private val formatter: (String) -> String,
    private val hideErrorOnUserInput: Boolean,
) : PresentationModel() {

    val text: State<String> = state(formatter(initialText))
    val error: State<String> = state()
    val focus: State<Boolean> = state(false)

    val textChanges: Action<String> = action {
        map { formatter(it) }
            .doOnNext {
                text.accept(it)
                if (hideErrorOnUserInput) error.accept("")
            }
    }

    val focusChanges: Action<Boolean> = action {
        doOnNext { focus.accept(it) }
    }

    // When set, the next change reported by the view is dropped
    var suppressNextChange = false

    /** Puts [newText] into the input as if the model had changed it. */
    fun forceInputUpdate(newText: String) {
        text.accept(formatter(newText))
    }
}

fun PresentationModel.inputControl(
    initialText: String = "",
    formatter: (String) -> String = { it },
    hideErrorOnUserInput: Boolean = true,
): InputControl =
    InputControl(initialText, formatter, hideErrorOnUserInput).also { it.attachToParent(this) }

infix fun InputControl.bindTo(textInputLayout: TextInputLayout) {
    // The `!!` makes this throw if the layout has no EditText.
    bindTo(textInputLayout.editText!!)
    // An empty error string maps to null, which hides the layout's error.
    bindTo(error) { textInputLayout.error = if (it.isEmpty()) null else it }
}

infix fun InputControl.bindTo(editText: EditText) {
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
        editText.textChanges()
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
    bindTo(editText.focusChanges(), focusChanges)
}
