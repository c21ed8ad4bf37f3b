/*
 * Merges BottomView's selection and reselection callbacks into one Observable of ItemEvent and
 * replays the current selection on subscribe.
 */
package com.solvodex.client.uikit.bottom_navigation

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

fun BottomView.itemSelectionChanges(): Observable<ItemEvent> =
    Observable.create { emitter ->
        selectedItem?.let {
            if (!emitter.isDisposed) {
                emitter.onNext(ItemEvent.Selected(it.id))
            }
        }
        onItemSelectedCallback = { item ->
            if (!emitter.isDisposed) {
                emitter.onNext(ItemEvent.Selected(item.id))
            }
        }
        onItemReselectedCallback = { item ->
            if (!emitter.isDisposed) {
                emitter.onNext(ItemEvent.Reselected(item.id))
            }
        }
        // Nulls whichever callbacks are set at that moment.
        emitter.setDisposable(Disposables.fromAction {
            onItemSelectedCallback = null
            onItemReselectedCallback = null
        })
    }
