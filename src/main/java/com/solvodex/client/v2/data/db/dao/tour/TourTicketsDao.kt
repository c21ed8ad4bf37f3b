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
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: TourTicketEntity): Long

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(e: TourTicketEntity): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<TourTicketEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTourItemAndTourTicketJoin(e: List<TourItemAndTourTicketJoin>): List<Long>

    /**
     * Every join row of the tour item is removed, and the ticket and tour item rows stay.
     */
    @Query("delete from tour_item_and_tour_ticket_join where tour_item_id = :tourItemId")
    fun deleteTourItemAndTourTicketJoin(tourItemId: Long)

    @Query("delete from tour_item_and_tour_ticket_join where tour_item_id IN (:ids)")
    fun deleteJoinsByTourItemIdsInner(ids: List<Long>)

    // Deleted in chunks to stay under SQLite's bound-argument limit
    @Transaction
    fun deleteJoinsByTourItemIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteJoinsByTourItemIdsInner(it)
        }
    }

    @Query("delete from tour_tickets where tour_ticket_id IN (select tour_ticket_id from tour_item_and_tour_ticket_join where tour_item_id IN (:ids))")
    fun deleteByTourItemIdsInner(ids: List<Long>)

    /**
     * This deletes the tickets joined to the tour items and leaves the join rows, so it must run
     * before deleteJoinsByTourItemIds for the same ids.
     */
    @Transaction
    fun deleteByTourItemIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteByTourItemIdsInner(it)
        }
    }

    @Transaction
    fun upsert(e: TourTicketEntity): Long {
        // The IGNORE insert returns -1 when a ticket with this id is already stored, and only then
        // is the row updated.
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
