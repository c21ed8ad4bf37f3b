/*
 * Stores pre-trip items and two sets of join rows, one linking them to tour templates and one to
 * tour items. upsert inserts an item while skipping an existing key and updates it when the insert
 * was ignored, with the list form doing this for each item in one transaction. Two observing
 * queries walk a join table to the items and filter by pre-trip item type, re-emitting whenever
 * the tables they read change.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation
import com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourPreTripItemJoin
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourPreTripItemJoin
import io.reactivex.Observable

@Dao
interface TourPreTripItemDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tourPreTripItem: TourPreTripItemEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourPreTripItem: List<TourPreTripItemEntity>): List<Long>

    /**
     * With no explicit strategy, this update uses Room's default conflict handling, which is
     * ABORT.
     */
    @Update
    fun update(tourPreTripItem: TourPreTripItemEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourTemplateAndTourPreTripItemJoin(entity: List<TourTemplateAndTourPreTripItemJoin>): List<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourItemAndTourPreTripItemJoin(entity: List<TourItemAndTourPreTripItemJoin>): List<Long>

    @Transaction
    fun upsert(preTripItem: TourPreTripItemEntity): Long {
        if(insert(preTripItem) == -1L) {
            update(preTripItem)
        }
        return preTripItem.tourPreTripItemId
    }

    @Transaction
    fun upsert(preTripItems: List<TourPreTripItemEntity>): List<Long> {
        return preTripItems.map { upsert(it) }
    }

    @Transaction
    @Query("SELECT * FROM TourPreTripItem WHERE tourPreTripItemId = :id")
    fun getById(id: Long): TourPreTripItemRelation?

    @Query("DELETE FROM TourPreTripItem")
    fun deleteAll()

    /**
     * Clears all item links of one template. The TourPreTripItem rows stay.
     */
    @Query("DELETE FROM TourTemplateAndTourPreTripItemJoin WHERE tourTemplateId = :id")
    fun deleteTourTemplateAndTourPreTripItemJoin(id: Long)

    /**
     * Clears all item links of one tour item, leaving the item rows in place.
     */
    @Query("DELETE FROM TourItemAndTourPreTripItemJoin WHERE tourItemId = :id")
    fun deleteTourItemAndTourPreTripItemJoin(id: Long)

    @Transaction
    @Query("""
                SELECT 
                    ptis.* 
                FROM TourTemplateAndTourPreTripItemJoin as ttandptijoin
                JOIN TourPreTripItem ptis ON ptis.tourPreTripItemId = ttandptijoin.preTripItemId
                WHERE ttandptijoin.tourTemplateId = :tourTemplateId AND ptis.preTripItemTypeId = :preTripItemTypeId
                """)
    /**
     * Returns the items joined to the given template whose type matches. Example: if template 7 is
     * linked to items 1 and 2 and only item 2 has type 3, then (7, 3) emits [item 2].
     */
    fun observeByPreTripItemTypeId(tourTemplateId: Long, preTripItemTypeId: Long): Observable<List<TourPreTripItemRelation>>

    @Transaction
    @Query("""
                SELECT 
                    ptis.* 
                FROM TourItemAndTourPreTripItemJoin as titandptijoin
                JOIN TourPreTripItem ptis ON ptis.tourPreTripItemId = titandptijoin.preTripItemId
                WHERE titandptijoin.tourItemId = :tourItemId AND ptis.preTripItemTypeId = :preTripItemTypeId
                """)
    /**
     * Same lookup as above, keyed by tour item instead of template, through
     * TourItemAndTourPreTripItemJoin.
     */
    fun observeByTourItemIdAndPreTripItemTypeId(tourItemId: Long, preTripItemTypeId: Long): Observable<List<TourPreTripItemRelation>>
}
