/*
 * Stores pre-trip items attached to itineraries, plus the join rows that link them to itineraries.
 * The single upsert chooses update or insert by whether the entity already carries an id. The list
 * upsert makes that choice for each item inside one transaction. The join inserts replace any row
 * that clashes on a key.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ItineraryPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryPreTripItemJoin
import com.solvodex.client.v2.data.models.entity.relation.ItineraryPreTripItemRelation

@Dao
interface ItineraryPreTripItemDao {

    @Query("delete from pre_trip_item_for_itinerary")
    fun deleteAll()

    /**
     * The read runs in a transaction, so the relation is loaded as one consistent snapshot; it
     * returns null when no row has the id.
     */
    @Transaction
    @Query("select * from pre_trip_item_for_itinerary where pre_trip_item_for_itinerary_id =:id")
    fun getById(id: Long): ItineraryPreTripItemRelation?

    @Insert
    fun insert(itineraryPreTripItemEntity: ItineraryPreTripItemEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<ItineraryPreTripItemEntity>): List<Long>

    @Update
    fun update(itineraryPreTripItemEntity: ItineraryPreTripItemEntity): Int

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItineraryAndItineraryPreTripItemJoin(
        itineraryAndItineraryPreTripItemJoin: ItineraryAndItineraryPreTripItemJoin
    ): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItineraryAndItineraryPreTripItemJoin(
        list: List<ItineraryAndItineraryPreTripItemJoin>
    ): List<Long>

    @Transaction
    fun upsert(e: ItineraryPreTripItemEntity): Long {
        // A non-null id means the row is treated as already stored: it is updated, the update
        // count is ignored, and that same id is returned. A null id falls through to the plain
        // insert, and its new row id becomes the result.
        return e.itineraryPreTripItemId?.let {
            update(e)
            return it
        } ?: run {
            return insert(e)
        }
    }

    @Transaction
    fun upsert(e: List<ItineraryPreTripItemEntity>): List<Long> {
        return e.map {
            upsert(it)
        }.toList()
    }
}
