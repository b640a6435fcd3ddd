/*
 * Stores and lists blocked users in the block_user table: insertBlockUser runs one prepared insert
 * in a transaction once its Completable is subscribed, and getAllBlockedUsers reads every row
 * synchronously into BlockUser objects.
 */
package com.fendelix.chat.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the `block_user` table (what Room's annotation processor would write for BlockUserDao).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlockUserDao_Impl implements BlockUserDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BlockUser> insertionAdapter;

  public BlockUserDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BlockUser>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert whose user_id, the primary key, already exists fail instead of
        // replacing the row; the failure reaches the Completable's subscriber as an error.
        return "INSERT OR ABORT INTO `block_user` (`user_id`,`reported`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockUser value) {
        stmt.bindString(1, value.getUserId());
        // The reported flag is stored as 1 or 0 and read back as true when nonzero.
        stmt.bindLong(2, value.getReported() ? 1 : 0);
      }
    };
  }

  @Override
  public Completable insertBlockUser(final BlockUser user) {
    return Completable.fromCallable(() -> {
      database.beginTransaction();
      try {
        insertionAdapter.insert(user);
        database.setTransactionSuccessful();
        return null;
      } finally {
        // The finally ends the transaction, rolling it back when the insert threw before
        // setTransactionSuccessful.
        database.endTransaction();
      }
    });
  }

  @Override
  public List<BlockUser> getAllBlockedUsers() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `block_user`", 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
      final int reportedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reported");
      final List<BlockUser> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(new BlockUser(cursor.getString(userIdColumn), cursor.getInt(reportedColumn) != 0));
      }
      return result;
    } finally {
      // The cursor and the pooled query are both given back even when reading a row throws.
      cursor.close();
      statement.release();
    }
  }
}
