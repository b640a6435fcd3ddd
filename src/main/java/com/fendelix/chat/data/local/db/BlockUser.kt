/*
 * Room row for the block_user table, one per user id, with a flag recording whether that user was
 * reported.
 */
package com.fendelix.chat.data.local.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "block_user")
data class BlockUser(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "reported")
    val reported: Boolean,
)
