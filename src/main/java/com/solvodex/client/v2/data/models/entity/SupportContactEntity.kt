/*
 * Room row for support_contact, indexed on the contactType and subType pair; every column may be
 * null.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "support_contact", indices = [Index(value = ["contactType", "subType"])])
data class SupportContactEntity(
    val contactType: Int?,
    val subType: Int?,
    val name: String?,
    val contact: String?,
    val enabled: Boolean?,
    val sequence: Int?,
) {
    /**
     * Declared outside the constructor, so equality ignores it; a null id lets Room generate one
     * on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var supportContactId: Long? = null
}
