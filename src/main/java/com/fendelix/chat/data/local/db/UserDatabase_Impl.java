/*
 * Room's concrete database for UserDatabase at schema version 2: createOpenHelper supplies the SQL
 * that builds or drops the order and block_user tables and records the identity hash, the
 * invalidation tracker watches both tables, and each DAO is created once on first request and then
 * reused.
 */
package com.fendelix.chat.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database class Room looks up for UserDatabase (what its annotation processor would write):
 * the `order` and `block_user` tables of version 2, and the two DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  private volatile OrderDao orderDao;

  private volatile BlockUserDao blockUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `order` (`order_id` TEXT NOT NULL, `uid` TEXT, `channel_name` TEXT, `product_id` TEXT, `product_type` TEXT, `price` TEXT, `currency` TEXT, `region` TEXT, `create_timestamp` INTEGER NOT NULL, `last_modify_timestamp` INTEGER NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `tracked` INTEGER NOT NULL, `check_count` INTEGER NOT NULL, PRIMARY KEY(`order_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `block_user` (`user_id` TEXT NOT NULL PRIMARY KEY, `reported` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table holds one row, id 42, whose hash Room compares with IDENTITY_HASH when
        // the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `order`");
        db.execSQL("DROP TABLE IF EXISTS `block_user`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the opened database and sets up change tracking on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Accepts the existing tables without comparing their columns to the expected schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openCallback)
        .build());
  }

  private static final String IDENTITY_HASH = "user_database_v2";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Queries and observers on these two tables are notified when a write changes them.
    return new InvalidationTracker(this, "order", "block_user");
  }

  @Override
  public void clearAllTables() {
    // The call is rejected on the main thread; the deletes share one transaction, so both tables
    // are emptied together or neither is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // order is quoted because ORDER is an SQL keyword.
      db.execSQL("DELETE FROM `order`");
      db.execSQL("DELETE FROM `block_user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public OrderDao createOrderDao() {
    // Double-checked locking on the volatile field: at most one OrderDaoImpl is built per
    // database, even with concurrent first calls.
    if (orderDao == null) {
      synchronized (this) {
        if (orderDao == null) {
          orderDao = new OrderDaoImpl(this);
        }
      }
    }
    return orderDao;
  }

  @Override
  public BlockUserDao createBlockUserDao() {
    if (blockUserDao == null) {
      synchronized (this) {
        if (blockUserDao == null) {
          blockUserDao = new BlockUserDao_Impl(this);
        }
      }
    }
    return blockUserDao;
  }
}
