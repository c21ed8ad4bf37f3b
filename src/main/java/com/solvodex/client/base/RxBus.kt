package com.solvodex.client.base

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Passes results between screens: what one screen posts, the screens observing receive.
 */
class RxBus {
    /**
     * Nothing is replayed: observers get only events posted after they subscribe.
     */
    private val relay = PublishRelay.create<Any>()

    fun post(event: Any) = relay.accept(event)

    fun observable(): Observable<Any> = relay.hide()
}
