/*
 * Wraps the bottom bar's center and end button listeners as RxJava Observables, setting a listener
 * on subscribe and clearing it on dispose.
 */
package com.solvodex.client.uikit.bottom_bar

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

/**
 * Each subscription overwrites centerButtonClickListener, so only the latest subscriber gets
 * clicks, and disposing any subscription sets the listener to null.
 */
fun BottomBarView.centerClicks(): Observable<BottomBarModel.ButtonEvent> =
    Observable.create { emitter ->
        centerButtonClickListener = { buttonEvent ->
            if (!emitter.isDisposed) {
                emitter.onNext(buttonEvent)
            }
        }
        emitter.setDisposable(Disposables.fromAction {
            centerButtonClickListener = null
        })
    }

fun BottomBarView.endClicks(): Observable<BottomBarModel.ButtonEvent> =
    Observable.create { emitter ->
        endButtonClickListener = { onClickScan ->
            if (!emitter.isDisposed) {
                emitter.onNext(onClickScan)
            }
        }
        emitter.setDisposable(Disposables.fromAction {
            endButtonClickListener = null
        })
    }
