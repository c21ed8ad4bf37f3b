/*
 * Persists Android Location objects in Room through the location DAO, mapping them to entities on
 * write and back to Location objects on read.
 */
package com.solvodex.client.location.data

import android.location.Location
import com.solvodex.client.base.onIo
import com.solvodex.client.location.LocationRepository
import com.solvodex.client.location.data.db.LocationDatabase
import com.solvodex.client.location.data.db.toDomain
import com.solvodex.client.location.data.db.toEntity
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LocationRepositoryImpl(
        private val db: LocationDatabase
) : LocationRepository {

    override suspend fun save(locations: List<Location>) {
        withContext(Dispatchers.IO) {
            // Inserts each location with its own DAO call, so an empty list performs no writes.
            locations.forEach { db.locationDao().insert(it.toEntity()) }
        }
    }

    /**
     * Each list the DAO emits is converted element by element into Location objects.
     */
    override fun observeLocations(): Observable<List<Location>> =
            db.locationDao().observeAll()
                    .map { locations -> locations.map { it.toDomain() } }
                    .onIo()

    override suspend fun clear() {
        withContext(Dispatchers.IO) {
            db.locationDao().deleteAll()
        }
    }

}
