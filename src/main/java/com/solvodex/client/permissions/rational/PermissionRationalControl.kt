/*
 * Holds whether a rationale screen is shown and passes the user's answer back to whoever asked.
 * The displayed state is the single source for the view, and result carries answers. Showing
 * always dismisses first, so any earlier screen closes before the new one appears. sendResult
 * emits the answer and then closes the screen.
 */
package com.solvodex.client.permissions.rational

import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.awaitSingleOrNull

class PermissionRationalControl : PresentationModel() {

    val displayed: State<Display> = state<Display>(Display.Absent)
    private val result: Action<RationalResult> = action<RationalResult>()

    @Throws(Exception::class)
    fun show(data: RationalData) {
        dismiss()
        displayed.consumer.accept(Display.Displayed(data))
    }

    @Deprecated("Use coroutine version")
    fun showForResultRx(data: RationalData): Maybe<RationalResult> {
        // A caller still waiting on an earlier screen sees the Absent emitted here, so its Maybe
        // completes without a result.
        dismiss()
        return result.observable
            .doOnSubscribe {
                // The screen is requested only once the Maybe is subscribed, so an unsubscribed
                // call shows nothing.
                displayed.consumer.accept(Display.Displayed(data))
            }
            .takeUntil(
                displayed.observable.skip(1)
                    .filter {
                        it == Display.Absent
                    }
            )
            .firstElement()

    }

    suspend fun showForResult(data: RationalData): RationalResult? {
        return showForResultRx(data).awaitSingleOrNull()
    }

    /**
     * The answer is emitted before dismiss so the waiting Maybe takes it before takeUntil sees
     * Absent.
     */
    fun sendResult(result: RationalResult) {
        this.result.consumer.accept(result)
        dismiss()
    }

    fun dismiss() {
        // Guarding on Displayed keeps repeated dismiss calls from emitting Absent again.
        if (displayed.valueOrNull is Display.Displayed) {
            displayed.consumer.accept(Display.Absent)
        }
    }

    sealed class Display {
        data class Displayed(
            val data: RationalData
        ) : Display()

        data object Absent : Display()
    }
}
