/*
 * Room DAO for message_templates whose main write, replaceTemplates, swaps the whole table for a
 * new list in one transaction.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateEntity

@Dao
interface MessageTemplatesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTemplates(e: List<MessageTemplateEntity>)

    @Transaction
    fun replaceTemplates(e: List<MessageTemplateEntity>) {
        // Deleting first and inserting afterwards in one transaction means readers never see old
        // and new templates mixed together; an empty list leaves the table empty.
        deleteAll()
        insertTemplates(e)
    }

    @Query("SELECT * FROM message_templates")
    fun getTemplates(): List<MessageTemplateEntity>

    @Query("DELETE FROM message_templates")
    fun deleteAll()
}
