/*
 * Defines the Room database file "user" with the order and block_user tables at schema version 2,
 * and exposes one process-wide instance built lazily from the app context on first access.
 */
package com.fendelix.chat.data.local.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendelix.chat.app.AppSetup

@Database(entities = [Order::class, BlockUser::class], version = 2, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    companion object {
        @JvmStatic
        val instance: UserDatabase by lazy {
            buildDatabase()
        }

        private fun buildDatabase(): UserDatabase {
            // Upgrades a version 1 file by adding block_user, and this SQL must match the
            // BlockUser entity or Room's schema check fails when the database opens.
            val migration_1_2 = object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `block_user` (" +
                                "`user_id` TEXT NOT NULL PRIMARY KEY, " +
                                "`reported` INTEGER NOT NULL" +
                                ")"
                    )
                }
            }
            return Room.databaseBuilder(
                AppSetup.getContext(),
                UserDatabase::class.java,
                "user"
            )
                .addMigrations(migration_1_2)
                .build()
        }
    }

    abstract fun createOrderDao() : OrderDao
    abstract fun createBlockUserDao() : BlockUserDao
}
