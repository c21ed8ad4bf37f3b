/*
 * Translates Retrofit HTTP failures and unknown-host errors into the app's own exception types,
 * returning any other throwable unchanged.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.error.NoConnectionException
import com.solvodex.client.error.RequestThrottledException
import com.solvodex.client.error.ServerUnavailableException
import com.solvodex.client.error.UnauthorizedException
import retrofit2.HttpException
import java.net.UnknownHostException

internal fun Throwable.mapException(): Throwable {
    return when (this) {
        is HttpException ->
            when {
                this.code() == 401 -> UnauthorizedException()
                this.code() == 429 -> RequestThrottledException()
                this.is5xx() -> ServerUnavailableException()
                else -> this
            }
        is UnknownHostException -> NoConnectionException()
        else -> this
    }
}

/**
 * Integer division keeps the hundreds digit: 503 / 100 = 5 counts as 5xx, while 499 / 100 = 4 does
 * not.
 */
private fun HttpException.is5xx(): Boolean {
    return this.code().div(100) == 5
}
