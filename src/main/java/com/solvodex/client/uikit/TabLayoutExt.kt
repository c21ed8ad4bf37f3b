/*
 * Adapts tab selection on the custom TabLayout into an Rx stream of Selected events: it first
 * emits the current selection and then forwards listener calls until the stream is disposed.
 */
package com.solvodex.client.uikit

import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposables

fun TabLayout.selectTabAt(position: Int) = selectTab(getTabAt(position))

fun com.solvodex.client.uikit.tab_layout.TabLayout.tabSelectionChanges(): Observable<TabEvent> {
    return Observable.create {
        // Checks disposal so that no event reaches a disposed emitter.
        val listener = fun(tag: Any, position: Int, parcel: Any?) {
            if (!it.isDisposed) {
                it.onNext(TabEvent.Selected(tag, position, parcel))
            }
        }

        with(it) {

            // Emit the current selection right away
            if (!isDisposed) {
                selectedItem?.run {
                    it.onNext(TabEvent.Selected(id, selectedItemPosition!!, parcel))
                }
            }

            tabListener = listener

            // Disposal unhooks the listener from the layout.
            setDisposable(Disposables.fromAction {
                tabListener = null
            })
        }
    }
}
