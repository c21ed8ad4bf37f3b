package com.solvodex.client.v2.data.db.dao.tour

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourTicketJoin
import com.solvodex.client.v2.data.models.entity.tour.TourTicketEntity

@Dao
interface TourTicketsDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: TourTicketEntity): Long

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(e: TourTicketEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: List<TourTicketEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourItemAndTourTicketJoin(e: List<TourItemAndTourTicketJoin>): List<Long>

    /**
     * Every join row of the tour item is removed, and the ticket and tour item rows stay.
     */
    @Query("delete from tour_item_and_tour_ticket_join where tour_item_id = :tourItemId")
    fun deleteTourItemAndTourTicketJoin(tourItemId: Long)

    @Query("delete from TourItemAndTourTicketJoin where tour_item_id IN (:ids)")
    fun deleteJoinsByTourItemIdsInner(ids: List<Long>)

    // Deleted in chunks to stay under SQLite's bound-argument limit
    @Transaction
    fun deleteJoinsByTourItemIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteJoinsByTourItemIdsInner(it)
        }
    }

    @Query("delete from TourItemAndTourTicketJoin where tour_item_id IN (:ids)")
    fun deleteByTourItemIdsInner(ids: List<Long>)

    /**
     * This runs the same delete as deleteJoinsByTourItemIds, removing joins and leaving tickets in
     * place.
     */
    @Transaction
    fun deleteByTourItemIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteByTourItemIdsInner(it)
        }
    }

    @Transaction
    fun upsert(e: TourTicketEntity): Long {
        // Room's insert returns -1 when no row was added, and only then is the row updated; with
        // ABORT a conflict throws first, so the update branch does not run on a key clash.
        return when (insert(e)) {
            - 1L -> {
                // Either way the ticket's own id is returned, not the row id.
                update(e) // It is conflict, try to update
                e.tourTicketId
            }
            else -> e.tourTicketId
        }
    }

    @Query("delete FROM tour_tickets")
    fun deleteAll()
}
