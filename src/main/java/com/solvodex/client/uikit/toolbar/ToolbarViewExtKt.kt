/*
 * Turns the single callback properties of ToolbarView into RxJava Observables. On subscribe, each
 * function puts a lambda into one listener property. The lambda forwards events while the emitter
 * is not disposed. On dispose, the function sets that property back to null. Each property holds
 * one listener, so the most recent subscriber is the one that receives the events.
 */
package com.solvodex.client.uikit.toolbar

import com.solvodex.client.items.ItemEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposables

fun ToolbarView.headerClicks(): Observable<Unit> = Observable.create { emitter ->
    headerClickListener = {
        if (!emitter.isDisposed) emitter.onNext(Unit)
    }
    // Nulling the property on dispose means the view no longer holds the emitter or the subscriber
    // chain behind it.
    emitter.setDisposable(Disposables.fromAction {
        headerClickListener = null
    })
}

fun ToolbarView.backClicks(): Observable<Unit> = Observable.create { emitter ->
    backClickListener = {
        if (!emitter.isDisposed) emitter.onNext(Unit)
    }
    emitter.setDisposable(Disposables.fromAction {
        backClickListener = null
    })
}

fun ToolbarView.searchBackClicks(): Observable<Unit> = Observable.create { emitter ->
    searchBackClickListener = {
        if (!emitter.isDisposed) emitter.onNext(Unit)
    }
    emitter.setDisposable(Disposables.fromAction {
        searchBackClickListener = null
    })
}

fun ToolbarView.searchClearClicks(): Observable<Unit> = Observable.create { emitter ->
    searchClearClickListener = {
        if (!emitter.isDisposed) emitter.onNext(Unit)
    }
    emitter.setDisposable(Disposables.fromAction {
        searchClearClickListener = null
    })
}

/**
 * The listener's String argument is passed through as it is, so each text change emits the current
 * text.
 */
fun ToolbarView.searchTextChanges(): Observable<String> = Observable.create { emitter ->
    searchInputListener = {
        if (!emitter.isDisposed) emitter.onNext(it)
    }
    emitter.setDisposable(Disposables.fromAction {
        searchInputListener = null
    })
}

/**
 * Each ItemEvent from the menu is forwarded unchanged.
 */
fun ToolbarView.menuEvents(): Observable<ItemEvent> = Observable.create { emitter ->
    menuEventsListener = {
        if (!emitter.isDisposed) emitter.onNext(it)
    }
    emitter.setDisposable(Disposables.fromAction {
        menuEventsListener = null
    })
}
