/*
 * Turns authorization failures reported as error events into a logout request, and tells the
 * caller whether the event was consumed.
 */
package com.solvodex.client

import com.solvodex.client.base.ErrorEventHandler
import com.solvodex.client.base.events.ErrorEvent
import com.solvodex.client.error.UnauthorizedException
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository

import retrofit2.HttpException

class AppErrorEventHandler(private val authRequestsRepository: AuthRequestsRepository) :
    ErrorEventHandler {

    /**
     * Returns true for an UnauthorizedException or a Retrofit HttpException with code 401. Any
     * other error, including other HTTP codes such as 403, returns false and triggers no logout.
     */
    override fun handleErrorEvent(event: ErrorEvent): Boolean {
        return when {
            event.error is UnauthorizedException -> handleUnauthorized()
            event.error is HttpException && event.error.code() == 401 -> handleUnauthorized()
            else -> false
        }
    }

    private fun handleUnauthorized(): Boolean {
        Logger.log(Logger.Priority.DEBUG, null, "handleEvent: UnauthorizedException")
        authRequestsRepository.requestLogout()
        return true
    }
}
