/*
 * Stores and reads booster bonus rows in the BoosterBonus table through Room. Each write method
 * wraps one adapter call in its own transaction. The two readers run a query, map each cursor row
 * to a BoosterBonusEntity, then close the cursor and return the pooled statement before returning.
 * The booster type travels as an int in both directions through the shared converter, so a value
 * written by insert or update is read back by getAll or getEarliestByType through the same
 * mapping. Rows are keyed by id: insert replaces by id, and update and delete match on it.
 */
package app.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.BoosterBonusEntity;
import app.storage.ToolTypeConverter;
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BoosterBonusDao_Impl implements BoosterBonusDao {
  // Maps BoosterType to the int kept in the boosterType column and back; every bind and every read
  // here goes through it, so changing its mapping changes how existing rows are read.
  public final ToolTypeConverter __boosterTypeConverter = ToolTypeConverter.INSTANCE;

  // The same numbers, as the Kotlin adapters of com.obnenor.numberama.database read them.
  public final BoosterTypeColumn __converter = BoosterTypeColumn.INSTANCE;

  // Owns the transactions and compiles the statements for every adapter and query in this class.
  public final RoomDatabase __db;

  // Writes a whole entity, replacing any row that already has the same id.
  public final EntityInsertionAdapter<BoosterBonusEntity> __insertionAdapterOfBoosterBonusEntity;

  // Deletes by id only; the other fields of the passed entity are never looked at.
  public final BoosterBonusDeleteAdapter __deletionAdapterOfBoosterBonusEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  public final EntityDeletionOrUpdateAdapter<BoosterBonusEntity> __updateAdapterOfBoosterBonusEntity;

  public BoosterBonusDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoosterBonusEntity = new EntityInsertionAdapter<BoosterBonusEntity>(__db) {
      @Override
      @NonNull
      public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity built with id 0 lets SQLite choose
        // the key when id is an integer primary key, while any other id overwrites the row holding
        // it. Example: id 0 is stored as a fresh key; id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `BoosterBonus` (`id`,`amount`,`boosterType`,`createdAt`,`expireAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public final void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final BoosterBonusEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAmount());
        final int _tmp;
        // Placeholder 3 gets the converted int, not the enum, because the column holds numbers.
        _tmp = BoosterBonusDao_Impl.this.__boosterTypeConverter.toDbValue(value.getBoosterType());
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getCreatedAt());
        stmt.bindLong(5, value.getExpireAt());
      }
    };
    this.__deletionAdapterOfBoosterBonusEntity = new BoosterBonusDeleteAdapter(__db);
    this.__updateAdapterOfBoosterBonusEntity = new EntityDeletionOrUpdateAdapter<BoosterBonusEntity>(__db) {
      @Override
      @NonNull
      public final String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw; an id that matches no
        // row simply changes nothing.
        return "UPDATE OR ABORT `BoosterBonus` SET `id` = ?,`amount` = ?,`boosterType` = ?,`createdAt` = ?,`expireAt` = ? WHERE `id` = ?";
      }

      @Override
      public final void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final BoosterBonusEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAmount());
        final int _tmp;
        _tmp = BoosterBonusDao_Impl.this.__boosterTypeConverter.toDbValue(value.getBoosterType());
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getCreatedAt());
        stmt.bindLong(5, value.getExpireAt());
        // The id fills both the SET list and the WHERE clause, so the key is rewritten with its
        // own value and the row never moves to another id.
        stmt.bindLong(6, value.getId());
      }
    };
    // Created but never stored or used by any method here.
    new BoosterBonusDeleteAllStatement(__db);
  }

  @Override
  public final void insert(final BoosterBonusEntity data) {
    // Throws if a suspending Room transaction is open, since this blocking method cannot take part
    // in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoosterBonusEntity.insert(data);
      // Marked successful only after the insert returns, so an exception leaves the flag unset and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteAll(final ArrayList<BoosterBonusEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each list element by its id in one transaction; if any delete throws, none of them
      // stay applied, and an empty list executes no delete.
      __deletionAdapterOfBoosterBonusEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void delete(final BoosterBonusEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBoosterBonusEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void update(final BoosterBonusEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id missing from the table updates nothing; handle returns the changed-row count, which
      // is dropped here.
      __updateAdapterOfBoosterBonusEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final ArrayList<BoosterBonusEntity> getAll() {
    final String _sql = "SELECT * FROM BoosterBonus";
    // Takes a query object from Room's pool with no arguments; the finally below must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, throwing if the table lacks one, so the loop
      // can read by index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfBoosterType = CursorUtil.getColumnIndexOrThrow(_cursor, "boosterType");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfExpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expireAt");
      // Sized to the row count; an empty table yields an empty list, never null.
      final ArrayList<BoosterBonusEntity> _result = new ArrayList<BoosterBonusEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BoosterBonusEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        final BoosterType _tmpBoosterType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBoosterType);
        // Turns the stored int back into a BoosterType with the same converter used when binding.
        _tmpBoosterType = __boosterTypeConverter.fromDbValue(_tmp);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpExpireAt;
        _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt);
        _item = new BoosterBonusEntity(_tmpId,_tmpAmount,_tmpBoosterType,_tmpCreatedAt,_tmpExpireAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is not left open and the statement goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final BoosterBonusEntity getEarliestByType(final BoosterType type) {
    // The subquery finds the smallest expireAt for the type and the outer query keeps rows of that
    // type with that value. Example: rows of one type expiring at 100, 50 and 50 give MIN 50, two
    // rows match, and with no ORDER BY nothing fixes which one the cursor returns first.
    final String _sql = "SELECT * FROM BoosterBonus WHERE boosterType=? AND expireAt = (SELECT MIN(expireAt) FROM BoosterBonus WHERE boosterType=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = __boosterTypeConverter.toDbValue(type);
    // The same type value fills both placeholders, so the inner and outer filters agree.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = __boosterTypeConverter.toDbValue(type);
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfBoosterType = CursorUtil.getColumnIndexOrThrow(_cursor, "boosterType");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfExpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expireAt");
      final BoosterBonusEntity _result;
      // Only the first matching row is mapped; further ties are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        final BoosterType _tmpBoosterType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBoosterType);
        _tmpBoosterType = __boosterTypeConverter.fromDbValue(_tmp_2);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpExpireAt;
        _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt);
        _result = new BoosterBonusEntity(_tmpId,_tmpAmount,_tmpBoosterType,_tmpCreatedAt,_tmpExpireAt);
      } else {
        // No row of this type gives null, which callers have to check for.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
