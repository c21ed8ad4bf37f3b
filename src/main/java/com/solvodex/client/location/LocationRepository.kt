/*
 * Saves, clears and streams lists of locations; the writes suspend and the reads come as an
 * Observable.
 */
package com.solvodex.client.location

import android.location.Location
import io.reactivex.Observable

interface LocationRepository {

    suspend fun clear()

    suspend fun save(locations: List<Location>)

    fun observeLocations(): Observable<List<Location>>
}
