package com.solvodex.client.rxpm.widget

import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.state
import io.reactivex.Maybe
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.rx2.awaitSingleOrNull

/**
 * Shows a dialog built from data of type [T] and gives back its result of type [R]. A dialog
 * dismissed without a result gives none.
 */
class DialogControl<T, R> internal constructor() : PresentationModel() {

    sealed class Display {
        data class Displayed<T>(val data: T) : Display()
        object Absent : Display()
    }

    val displayed: State<Display> = state(Display.Absent)
    private val result: Action<R> = action()

    fun show(data: T) {
        // Closes the current dialog first, so a showForResult waiting on it ends with no result.
        dismiss()
        displayed.accept(Display.Displayed(data))
    }

    /**
     * skip(1) drops the value the state replays on subscribe. The next Absent ends the wait, and
     * disposing closes the dialog.
     */
    fun showForResultRx(data: T): Maybe<R> =
        result.observable
            .takeUntil(displayed.observable.skip(1).filter { it == Display.Absent })
            .doOnSubscribe { show(data) }
            .firstElement()
            .doOnDispose { dismiss() }

    /**
     * Null when the dialog is dismissed without a result.
     */
    suspend fun showForResult(data: T): R? = showForResultRx(data).awaitSingleOrNull()

    fun sendResult(result: R) {
        // The result goes out before dismiss, so it arrives ahead of the Absent that ends the
        // wait.
        this.result.accept(result)
        dismiss()
    }

    fun dismiss() {
        // Only a shown dialog is moved to Absent, so repeated dismiss calls emit nothing.
        if (displayed.valueOrNull is Display.Displayed<*>) displayed.accept(Display.Absent)
    }
}

fun <T, R> PresentationModel.dialogControl(): DialogControl<T, R> =
    DialogControl<T, R>().also { it.attachToParent(this) }

@JvmName("dialogControlOf")
fun <T, R> dialogControl(pm: PresentationModel): DialogControl<T, R> = pm.dialogControl()

/**
 * Shows the dialog that [createDialog] builds while the control displays data; the dialog is
 * closed when the view unbinds and shown again on the next bind.
 */
fun <T, R> DialogControl<T, R>.bindTo(createDialog: (data: T, dialogControl: DialogControl<T, R>) -> android.app.Dialog) {
    var dialog: android.app.Dialog? = null
    val control = this
    // The listener is cleared first, so closing from code does not reset the control, and the next
    // bind shows the dialog again.
    val closeDialog = {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
    }
    // Any change closes the old dialog before a new one is built.
    displayed.bindTo { display ->
        closeDialog()
        if (display is DialogControl.Display.Displayed<*>) {
            @Suppress("UNCHECKED_CAST")
            dialog = createDialog(display.data as T, this).apply {
                // Dismissing the dialog by hand clears the control and ends a pending wait with no
                // result.
                setOnDismissListener { control.dismiss() }
                show()
            }
        }
    }
    // On unbind the dialog closes but the state stays Displayed, so the next bind shows it again.
    viewBindings.add(Disposables.fromAction { closeDialog() })
}
