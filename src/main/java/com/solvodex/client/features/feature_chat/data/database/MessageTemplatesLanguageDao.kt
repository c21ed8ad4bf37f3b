/*
 * Room DAO for message_templates_languages, where replaceLanguages replaces the full set of rows
 * in one transaction.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateLanguageEntity

@Dao
interface MessageTemplatesLanguageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLanguages(e: List<MessageTemplateLanguageEntity>)

    @Transaction
    fun replaceLanguages(e: List<MessageTemplateLanguageEntity>) {
        // Clearing and refilling share one transaction, so if the insert fails the delete is
        // rolled back too; passing an empty list simply empties the table.
        deleteAll()
        insertLanguages(e)
    }

    @Query("SELECT * FROM message_templates_languages")
    fun getLanguages(): List<MessageTemplateLanguageEntity>

    @Query("DELETE FROM message_templates_languages")
    fun deleteAll()
}
