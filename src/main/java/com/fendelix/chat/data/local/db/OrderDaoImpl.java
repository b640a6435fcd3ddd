/*
 * Implements OrderDao over Room for the `order` table. The constructor builds an insert adapter
 * and an update adapter on the given database. Each DAO method wraps its SQL in an RxJava3 source,
 * so no database work runs until subscription, and it runs again on every subscription. Reads copy
 * cursor rows into new Order objects by column name, and writes go through the adapters inside a
 * transaction. Insert and update bind values by position, so a column change in Order must be
 * mirrored in both SQL strings, both binders and the cursor readers.
 */
package com.fendelix.chat.data.local.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDaoImpl implements OrderDao {
  // Every query, transaction and adapter in this class works on this one database instance.
  private final RoomDatabase database;

  // Backs insertOrder. Because of OR ABORT, a duplicate orderId throws instead of replacing the
  // row.
  private final EntityInsertionAdapter<Order> insertionAdapter;

  // Backs updateOrder with the UPDATE-by-order_id statement. Its handle call returns how many rows
  // changed.
  private final EntityDeletionOrUpdateAdapter<Order> deletionOrUpdateAdapter;

  public OrderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Order>(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 14 follow this column list in order, and bind below must fill them in
        // exactly that order. `order` is backquoted in every statement because ORDER is an SQL
        // keyword.
        return "INSERT OR ABORT INTO `order` (`order_id`,`uid`,`channel_name`,`product_id`,`product_type`,`price`,`currency`,`region`,`create_timestamp`,`last_modify_timestamp`,`type`,`status`,`tracked`,`check_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // Each nullable String goes through bindNull when it is null, because bindString does not
        // take a null value.
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.channelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.channelName);
        }
        if (value.productId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productId);
        }
        if (value.productType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.productType);
        }
        if (value.price == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.price);
        }
        if (value.currency == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.currency);
        }
        if (value.region == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.region);
        }
        // Primitive fields are always bound, so an unset timestamp is stored as 0 rather than
        // NULL.
        stmt.bindLong(9, value.createTimestamp);
        stmt.bindLong(10, value.lastModifyTimestamp);
        if (value.type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.type);
        }
        stmt.bindLong(12, value.status);
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.tracked ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.checkCount);
      }
    };
    new EntityDeletionOrUpdateAdapter<Order>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order` WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
      @Override
      public String createQuery() {
        // The SET list writes all 14 columns and placeholder 15 is the WHERE key. Both placeholder
        // 1 and placeholder 15 receive the same orderId, so an update can never change a row's
        // key.
        return "UPDATE OR ABORT `order` SET `order_id` = ?,`uid` = ?,`channel_name` = ?,`product_id` = ?,`product_type` = ?,`price` = ?,`currency` = ?,`region` = ?,`create_timestamp` = ?,`last_modify_timestamp` = ?,`type` = ?,`status` = ?,`tracked` = ?,`check_count` = ? WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.channelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.channelName);
        }
        if (value.productId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productId);
        }
        if (value.productType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.productType);
        }
        if (value.price == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.price);
        }
        if (value.currency == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.currency);
        }
        if (value.region == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.region);
        }
        stmt.bindLong(9, value.createTimestamp);
        stmt.bindLong(10, value.lastModifyTimestamp);
        if (value.type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.type);
        }
        stmt.bindLong(12, value.status);
        final int _tmp;
        _tmp = value.tracked ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.checkCount);
        // Binds the lookup key. For example, an Order with orderId "A" rewrites the row whose key
        // is "A", or changes 0 rows if none exists.
        if (value.orderId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.orderId);
        }
      }
    };
  }

  // Returns an empty list because every Order field is a String, long, int or boolean, which Room
  // maps without converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<Order> getOrderById(String orderId) {
    final String _sql = "SELECT * FROM `order` WHERE order_id=?";
    // Takes a pooled statement with one argument slot. It stays bound to this id for every
    // subscription of the returned Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. `order_id = NULL` is never true in SQL, so the Maybe then completes
    // empty.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // Maybe.fromCallable turns a null return into an empty completion and an exception into an
    // error. The query runs on whatever thread subscribes.
    return Maybe.fromCallable(new Callable<Order>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Order call() throws Exception {
        // The cursor is not copied into memory, so it has to be closed in the finally block below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // A missing column throws here, which fails the Maybe instead of leaving fields at their
          // defaults.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
          final int _cursorIndexOfLastModifyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
          final int _cursorIndexOfCheckCount = CursorUtil.getColumnIndexOrThrow(_cursor, "check_count");
          final Order _result;
          // Only the first row is read. Since order_id is the primary key, there is at most one
          // row.
          if(_cursor.moveToFirst()) {
            _result = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _result.orderId = null;
            } else {
              _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _result.uid = null;
            } else {
              _result.uid = _cursor.getString(_cursorIndexOfUid);
            }
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _result.channelName = null;
            } else {
              _result.channelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _result.productId = null;
            } else {
              _result.productId = _cursor.getString(_cursorIndexOfProductId);
            }
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _result.productType = null;
            } else {
              _result.productType = _cursor.getString(_cursorIndexOfProductType);
            }
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _result.price = null;
            } else {
              _result.price = _cursor.getString(_cursorIndexOfPrice);
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _result.currency = null;
            } else {
              _result.currency = _cursor.getString(_cursorIndexOfCurrency);
            }
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _result.region = null;
            } else {
              _result.region = _cursor.getString(_cursorIndexOfRegion);
            }
            _result.createTimestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            _result.lastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            _result.status = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTracked);
            // Any non-zero stored value reads as true, mirroring the 1/0 encoding used on write.
            _result.tracked = _tmp != 0;
            _result.checkCount = _cursor.getInt(_cursorIndexOfCheckCount);
          } else {
            // No matching row gives null, which makes the Maybe complete without a value.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or getter throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<Integer> updateOrder(Order order) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        // If handle throws, setTransactionSuccessful is skipped, endTransaction rolls back and the
        // Single errors.
        database.beginTransaction();
        try {
          _total +=deletionOrUpdateAdapter.handle(order);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.rxjava3.core.Completable insertOrder(Order order) {
    return io.reactivex.rxjava3.core.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(order);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        // Completable.fromCallable ignores the returned value, so null only marks success.
        return null;
      }
    });
  }

  @Override
  public Maybe<List<Order>> getOrdersByStatusAndType(int status,
      String type) {
    // Both conditions must match. A null type binds NULL, which never equals anything in SQL, so
    // the result is then an empty list.
    final String _sql = "SELECT * FROM `order` WHERE status =? AND type =?";
    // Status goes into slot 1 as a long and type into slot 2. The order must follow the
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The callable always returns a list, never null. This Maybe therefore always emits a value,
    // possibly an empty list, and never completes empty.
    return Maybe.fromCallable(new Callable<List<Order>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
          final int _cursorIndexOfLastModifyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
          final int _cursorIndexOfCheckCount = CursorUtil.getColumnIndexOrThrow(_cursor, "check_count");
          // The list is presized to the cursor's row count. For example, 3 matching rows give
          // capacity 3 and 3 items.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row. With zero rows
          // the loop body never runs.
          while(_cursor.moveToNext()) {
            final Order _item;
            _item = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _item.orderId = null;
            } else {
              _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _item.uid = null;
            } else {
              _item.uid = _cursor.getString(_cursorIndexOfUid);
            }
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _item.channelName = null;
            } else {
              _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _item.productId = null;
            } else {
              _item.productId = _cursor.getString(_cursorIndexOfProductId);
            }
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _item.productType = null;
            } else {
              _item.productType = _cursor.getString(_cursorIndexOfProductType);
            }
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _item.price = null;
            } else {
              _item.price = _cursor.getString(_cursorIndexOfPrice);
            }
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _item.currency = null;
            } else {
              _item.currency = _cursor.getString(_cursorIndexOfCurrency);
            }
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _item.region = null;
            } else {
              _item.region = _cursor.getString(_cursorIndexOfRegion);
            }
            _item.createTimestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            _item.lastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTracked);
            // A stored 0 gives false, and any other value, such as 1, gives true.
            _item.tracked = _tmp != 0;
            _item.checkCount = _cursor.getInt(_cursorIndexOfCheckCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the loop finishes or a read throws partway
          // through.
          _cursor.close();
        }
      }
    });
  }
}
