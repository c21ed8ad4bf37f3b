/*
 * Decides whether a throwable is critical. Known non-critical types return false. Wrapper types
 * defer to their cause. Anything else is treated as critical.
 */
package com.solvodex.client.error

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * CancellationException, UnauthorizedException, CompositeException and UndeliverableException are
 * RuntimeExceptions, so they must stay above the RuntimeException branch. A null cause gives true
 * under != false but false under == true. An empty CompositeException is non-critical, and only
 * its first exception is checked.
 */
internal fun Throwable.isCritical(): Boolean {
    return when (this) {
        is NoConnectionException,
        is CancellationException,
        is IOException,
        is InterruptedException,
        is UnauthorizedException,
        -> false

        is CheckUserException -> cause?.isCritical() != false
        is ChangeEmailException -> cause?.isCritical() != false
        is MagicCodeVerificationException -> cause?.isCritical() != false
        is CompositeException -> exceptions.firstOrNull()?.isCritical() == true
        is UndeliverableException -> cause?.isCritical() == true

        is RuntimeException -> cause?.isCritical() != false

        else -> true
    }
}
