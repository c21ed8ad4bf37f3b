/*
 * Wraps fused location updates in an Rx Observable that emits each result's latest location.
 * Subscribing registers a callback with the lazily created client on the main thread, and
 * disposing the subscription removes that callback; emissions are delivered on the io scheduler.
 */
package com.solvodex.client.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoogleLocationProvider(private val context: Context) : LocationProvider {

    private val client by lazy { LocationServices.getFusedLocationProviderClient(context) }

    @SuppressLint("MissingPermission")
    override fun observeLocation(request: LocationRequest): Observable<Location> =
        Observable.create<Location> { emitter ->
            try {
                val callback = object : LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        if (!emitter.isDisposed) {
                            // Results without a lastLocation are dropped, not emitted as errors.
                            result.lastLocation?.apply { emitter.onNext(this) }
                        }
                    }
                }

                // The cancellable is set before requesting updates, so disposal unregisters the
                // same callback that gets registered.
                emitter.setCancellable { client.removeLocationUpdates(callback) }
                client.requestLocationUpdates(request.toGms(), callback, null)
            } catch (e: Exception) {
                // A failed registration ends the stream with that exception.
                emitter.onError(e)
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
}
