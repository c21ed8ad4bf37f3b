/*
 * Reports whether device location is switched on, and offers a polled stream of that status.
 */
package com.solvodex.client.base

import android.content.Context
import android.location.LocationManager

import androidx.core.location.LocationManagerCompat

import com.solvodex.client.logger.Logger

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class AndroidLocationStatusProvider(context: Context) : LocationStatusProvider {

    private val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun isOn(): Boolean {
        return try {
            LocationManagerCompat.isLocationEnabled(lm)
        } catch (e: SecurityException) {
            Logger.log(Logger.Priority.ERROR, null, throwable = e)
            // A missing location permission reads as location off, so callers never see the
            // exception.
            false
        }
    }

    override fun observeStatus(): Observable<Boolean> {
        // Polls at once and then every second; distinctUntilChanged passes on only changes, so
        // true, true, false emits true, false.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { isOn() }
            .distinctUntilChanged()
    }
}
