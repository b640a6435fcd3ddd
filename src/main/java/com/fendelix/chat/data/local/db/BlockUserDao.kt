/*
 * Room access to block_user: a synchronous read of every row, and an insert returned as a deferred
 * Completable.
 */
package com.fendelix.chat.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable

@Dao
interface BlockUserDao {

    @Query("SELECT * FROM `block_user`")
    fun getAllBlockedUsers() : List<BlockUser>

    /**
     * The default conflict strategy aborts, so inserting an existing user_id makes the Completable
     * signal an error.
     */
    @Insert
    fun insertBlockUser(user : BlockUser) : Completable
}
