/*
 * Keeps two leaderboard tables in Room, GaladrielDBUser for plain players and
 * GaladrielGlobalDBUser for ranked players, and exposes each as an RxJava stream. Writers insert
 * lists or wipe a table, each in its own transaction. The replace methods wrap clear then insert
 * in an outer transaction so the swap is all-or-nothing. The observe methods hand Room a Callable
 * that reruns its query whenever the watched table changes, so a committed replace or clear pushes
 * a fresh list to subscribers. The two table paths mirror each other and share only the database.
 */
package app.database;

import io.reactivex.rxjava3.core.Observable;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.LeaderboardPlayer;
import app.storage.RankedLeaderboardPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GaladrielUserDao_Impl implements GaladrielUserDao {
  // Shared by both table paths; its nested transactions are what make the replace methods atomic.
  public final RoomDatabase __db;

  // Inserts into GaladrielDBUser, replacing rows with the same key.
  public final GaladrielUserInsertAdapter __insertionAdapterOfLeaderboardPlayer;

  // Inserts into GaladrielGlobalDBUser, replacing rows with the same key.
  public final GaladrielGlobalUserInsertAdapter __insertionAdapterOfRankedLeaderboardPlayer;

  // Compiled once and reused, so each acquire must be paired with a release.
  public final GaladrielUserDeleteAllStatement __preparedStmtOfClearUsers;

  public final GaladrielGlobalUserDeleteAllStatement __preparedStmtOfClearGlobalUsers;

  public GaladrielUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeaderboardPlayer = new GaladrielUserInsertAdapter(__db);
    this.__insertionAdapterOfRankedLeaderboardPlayer = new GaladrielGlobalUserInsertAdapter(__db);
    this.__preparedStmtOfClearUsers = new GaladrielUserDeleteAllStatement(__db);
    this.__preparedStmtOfClearGlobalUsers = new GaladrielGlobalUserDeleteAllStatement(__db);
  }

  public final void insertUsers(final ArrayList<LeaderboardPlayer> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes once per list element inside this one transaction; a throw partway
      // leaves none of the batch applied.
      __insertionAdapterOfLeaderboardPlayer.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void clearUsers() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction so the outer finally returns it to the shared slot even if
    // beginning the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUsers.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row; the affected-row count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearUsers.release(_stmt);
    }
  }

  @Override
  public final void replaceUsers(final ArrayList<LeaderboardPlayer> users) {
    // Outer transaction around the nested ones that clearUsers and insertUsers open; their inner
    // successes commit only when this one is marked successful. If insertUsers throws, this block
    // ends without success and the cleared rows stay, so the table keeps its old contents. The
    // suspending-transaction check happens inside the two calls.
    __db.beginTransaction();
    try {
      clearUsers();
      insertUsers(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public final void insertGlobalUsers(final ArrayList<RankedLeaderboardPlayer> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each ranked player is bound and inserted in turn within this transaction.
      __insertionAdapterOfRankedLeaderboardPlayer.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void clearGlobalUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGlobalUsers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearGlobalUsers.release(_stmt);
    }
  }

  @Override
  public final void replaceGlobalUsers(final ArrayList<RankedLeaderboardPlayer> users) {
    // The same all-or-nothing swap as replaceUsers, for the ranked table: a failed insert rolls
    // the clear back too.
    __db.beginTransaction();
    try {
      clearGlobalUsers();
      insertGlobalUsers(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Observable<List<LeaderboardPlayer>> observeUsers() {
    final String _sql = "SELECT * FROM GaladrielDBUser";
    // Acquired once per Observable and reused on every rerun of call, so it is released in
    // finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listens for changes to GaladrielDBUser only, so writes to the ranked table never trigger
    // this stream; false means the query runs outside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"GaladrielDBUser"},new Callable<List<LeaderboardPlayer>>() {
      @Override
      @NonNull
      public final List<LeaderboardPlayer> call() throws Exception {
        // Runs the query anew for each emission; the cursor is closed every time while the
        // statement is kept.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final ArrayList<LeaderboardPlayer> _result = new ArrayList<LeaderboardPlayer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LeaderboardPlayer _item;
            final String _tmpId;
            // Null text columns map to null fields rather than empty strings.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _item = new LeaderboardPlayer(_tmpId,_tmpName,_tmpScore,_tmpCountry);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement only when the Callable is garbage-collected, since call may
      // run many times before then.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Observable<List<RankedLeaderboardPlayer>> observeGlobalUsers() {
    final String _sql = "SELECT * FROM GaladrielGlobalDBUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listens for changes to GaladrielGlobalDBUser only.
    return RxRoom.createObservable(__db, false, new String[]{"GaladrielGlobalDBUser"},new Callable<List<RankedLeaderboardPlayer>>() {
      @Override
      @NonNull
      public final List<RankedLeaderboardPlayer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfSmallAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallAvatarUrl");
          final int _cursorIndexOfBigAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigAvatarUrl");
          final ArrayList<RankedLeaderboardPlayer> _result = new ArrayList<RankedLeaderboardPlayer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RankedLeaderboardPlayer _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpSmallAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfSmallAvatarUrl)) {
              _tmpSmallAvatarUrl = null;
            } else {
              _tmpSmallAvatarUrl = _cursor.getString(_cursorIndexOfSmallAvatarUrl);
            }
            final String _tmpBigAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfBigAvatarUrl)) {
              _tmpBigAvatarUrl = null;
            } else {
              _tmpBigAvatarUrl = _cursor.getString(_cursorIndexOfBigAvatarUrl);
            }
            // The constructor order differs from the column order: country and the small avatar
            // URL come before score and rank. Keep these arguments in step with
            // RankedLeaderboardPlayer.
            _item = new RankedLeaderboardPlayer(_tmpId,_tmpName,_tmpCountry,_tmpSmallAvatarUrl,_tmpScore,_tmpRank,_tmpBigAvatarUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }
}
