/*
 * Room DAO for tour_tags and user_tags and for the two join tables that link tags to
 * conversations, user_tour_tag_conversation_join and user_tag_conversation_join. Deletes by id for
 * either join table go through chunked wrappers that split the id list into groups of
 * ChatDatabase.MAX_TRANSACTION_ITEMS inside one transaction. deleteAll clears tour_tags and both
 * join tables but leaves user_tags untouched.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagAndConversationJoin
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity
import com.solvodex.client.features.feature_chat.data.model.entity.UserTagAndConversationJoin

@Dao
interface TourTagsDao {

    @Query("SELECT * FROM tour_tags")
    fun getAllTourTags(): Map<String, List<TourTagEntity>>

    /**
     * Reads the user_tags table but maps the rows to TourTagEntity, grouped under String keys.
     */
    @Query("SELECT * FROM user_tags")
    fun getAllUserTags(): Map<String, List<TourTagEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: TourTagEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<TourTagEntity>)

    /**
     * Tour-tag joins go to user_tour_tag_conversation_join, while user-tag joins go to
     * user_tag_conversation_join through insertUserJoins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTourJoins(e: List<TourTagAndConversationJoin>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserJoins(e: List<UserTagAndConversationJoin>)

    /**
     * Splits the ids so each IN list stays within the limit, while the transaction makes the
     * deletion all-or-nothing; an empty list runs no statement.
     */
    @Transaction
    fun deleteTourJoinsByIds(ids: List<String>) {
        ids.chunked(ChatDatabase.MAX_TRANSACTION_ITEMS).forEach { chunk ->
            deleteTourJoinsByIdsInner(chunk)
        }
    }

    @Transaction
    fun deleteUserJoinsByIds(ids: List<String>) {
        ids.chunked(ChatDatabase.MAX_TRANSACTION_ITEMS).forEach { chunk ->
            deleteUserJoinsByIdsInner(chunk)
        }
    }

    /**
     * Deletes the join rows whose sid is in the chunk, so no row in tour_tags itself is removed.
     */
    @Query("DELETE FROM user_tour_tag_conversation_join WHERE sid IN (:ids)")
    fun deleteTourJoinsByIdsInner(ids: List<String>)

    @Query("DELETE FROM user_tag_conversation_join WHERE sid IN (:ids)")
    fun deleteUserJoinsByIdsInner(ids: List<String>)

    @Query("DELETE FROM tour_tags")
    fun deleteTags()

    @Query("DELETE FROM user_tour_tag_conversation_join")
    fun deleteTourJoins()

    @Query("DELETE FROM user_tag_conversation_join")
    fun deleteUserJoins()

    /**
     * Clears tour_tags and both join tables in one transaction; user_tags has no delete here and
     * keeps its rows.
     */
    @Transaction
    fun deleteAll() {
        deleteTags()
        deleteTourJoins()
        deleteUserJoins()
    }
}
