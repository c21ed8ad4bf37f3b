/*
 * Holds a nullable message-templates topic and a new-messages flag, the flag also exposed as an
 * Observable.
 */
package com.solvodex.client.v2.domain.repository

import io.reactivex.Observable

interface ChatStorage {

    var latestMessageTemplatesTopic: Long?
    var isNewMessages: Boolean

    fun isNewMessagesObservable(): Observable<Boolean>

}
