/*
 * Room access to the UserInfo table. The constructor builds one statement adapter per kind of
 * write, and each adapter binds an entity's fields to numbered placeholders. Every suspend method
 * hands its work to CoroutinesRoom.execute. Writes run inside beginTransaction/endTransaction and
 * are committed only once setTransactionSuccessful is reached. Reads turn each cursor row into a
 * UserInfo. The LiveData read runs again whenever the table changes. All of them share the one
 * RoomDatabase passed in.
 */
package com.dream.era.tools.download.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access object for the UserInfo table, written as room-compiler 2.6.1 writes it and in
 * the style of TaskInfoDao_Impl. The 7 columns are bound and read in the order of the UserInfo
 * constructor; id is the TEXT primary key.
 */
public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * The database every statement here runs on; each write commits only if its Callable reaches
   * setTransactionSuccessful before endTransaction.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert; its OR REPLACE clause means a row whose id is already stored is replaced as a
   * whole instead of failing.
   */
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  /**
   * Deletes match on id alone, so only placeholder 1 is bound and the other fields of the passed
   * entity do not matter.
   */
  private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

  /**
   * Used by update; it matches rows on id, so an entity whose id is not stored changes nothing and
   * raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  /**
   * One compiled statement reused across calls; each use must acquire it and release it again, as
   * deleteByID does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByID;

  /**
   * Holds the two statements upsertUserInfo chooses between: a plain insert and an update keyed on
   * id.
   */
  private final EntityUpsertionAdapter<UserInfo> __upsertionAdapterOfUserInfo;

  public UserInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfo` (`id`,`uniqueId`,`avatarUrl`,`nickName`,`personalPageUrl`,`addTimeMs`,`modifyTimeMs`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserInfo entity) {
        // A null field binds SQL NULL rather than calling bindString, and the same check is made
        // for every nullable text column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueId());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNickName());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPersonalPageUrl());
        }
        // The two times are primitive longs, so they are bound directly with no null check; 0 is
        // stored as 0.
        statement.bindLong(6, entity.getAddTimeMs());
        statement.bindLong(7, entity.getModifyTimeMs());
      }
    };
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserInfo entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw, which ends the
        // enclosing transaction without commit.
        return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`uniqueId` = ?,`avatarUrl` = ?,`nickName` = ?,`personalPageUrl` = ?,`addTimeMs` = ?,`modifyTimeMs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserInfo entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueId());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNickName());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPersonalPageUrl());
        }
        statement.bindLong(6, entity.getAddTimeMs());
        statement.bindLong(7, entity.getModifyTimeMs());
        // Placeholder 8 is the WHERE id; it gets the same value as placeholder 1, so the row keeps
        // its own id.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UserInfo where id=?";
        return _query;
      }
    };
    // As for TaskInfo: a plain INSERT first, the UPDATE when the id already exists, and -1 from
    // upsertAndReturnId on the update path.
    this.__upsertionAdapterOfUserInfo = new EntityUpsertionAdapter<UserInfo>(new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // There is no conflict clause here, so a duplicate id makes this insert fail with a
        // constraint error; that failure is what sends the adapter to the update below.
        return "INSERT INTO `UserInfo` (`id`,`uniqueId`,`avatarUrl`,`nickName`,`personalPageUrl`,`addTimeMs`,`modifyTimeMs`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserInfo entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueId());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNickName());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPersonalPageUrl());
        }
        statement.bindLong(6, entity.getAddTimeMs());
        statement.bindLong(7, entity.getModifyTimeMs());
      }
    }, new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Bound the same way as the update adapter above: seven SET values, then the id again for
        // the WHERE clause.
        return "UPDATE `UserInfo` SET `id` = ?,`uniqueId` = ?,`avatarUrl` = ?,`nickName` = ?,`personalPageUrl` = ?,`addTimeMs` = ?,`modifyTimeMs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserInfo entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueId());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNickName());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPersonalPageUrl());
        }
        statement.bindLong(6, entity.getAddTimeMs());
        statement.bindLong(7, entity.getModifyTimeMs());
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getId());
        }
      }
    });
  }

  /**
   * Every column is text or long, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final UserInfo[] userInfos, final Continuation<? super Unit> arg1) {
    // The true argument marks the work as a transaction, and execute suspends the caller until the
    // Callable finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Each element is inserted in array order, so when two elements share an id the later
          // one is the row that remains.
          __insertionAdapterOfUserInfo.insert(userInfos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final UserInfo[] userInfos, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple returns the number of rows removed; example: an array of 3 users, of
          // which 2 are stored, gives 2.
          _total += __deletionAdapterOfUserInfo.handleMultiple(userInfos);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Runs the same statement and transaction as delete and returns the same count.
   */
  @Override
  public Object deleteArray(final UserInfo[] userInfos, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __deletionAdapterOfUserInfo.handleMultiple(userInfos);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final UserInfo[] userInfos, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The count of rows changed is dropped, so callers cannot tell whether any stored row
          // matched.
          __updateAdapterOfUserInfo.handleMultiple(userInfos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object upsertUserInfo(final UserInfo userInfo, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // On the insert path the value is SQLite's row id for the new row, not the text id
          // column.
          final Long _result = __upsertionAdapterOfUserInfo.upsertAndReturnId(userInfo);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteByID(final String id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired and bound before the transaction begins, and released in finally after
        // endTransaction, so the shared statement goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByID.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // An id that is not stored deletes zero rows without error; the count is not returned.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByID.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object queryAll(final Continuation<? super List<UserInfo>> arg0) {
    // Newest change first, since rows are sorted by modifyTimeMs descending.
    final String _sql = "select * from UserInfo ORDER BY modifyTimeMs DESC";
    // The query object is taken from Room's pool and handed back in finally, so each call of
    // queryAll acquires its own.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to execute so that cancelling the calling coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false argument means the read does not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserInfo>>() {
      @Override
      public List<UserInfo> call() {
        // The cursor is closed in finally whether or not row reading throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per query, so the column order of select * does not
          // matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // Sized to the row count up front; an empty table gives an empty list, never null.
          final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInfo _item;
            final String _tmpId;
            // A NULL column becomes a null field; each text column is checked this way before
            // getString.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfUniqueId)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            }
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final long _tmpAddTimeMs;
            // The long columns are read without a null check, so a NULL there is read as 0 by the
            // platform cursor.
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            // Arguments go in the UserInfo constructor's order: id, uniqueId, avatarUrl, nickName,
            // personalPageUrl, addTimeMs, modifyTimeMs.
            _item = new UserInfo(_tmpId,_tmpUniqueId,_tmpAvatarUrl,_tmpNickName,_tmpPersonalPageUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public LiveData<List<UserInfo>> queryAllAndReturnLiveData() {
    // Same query and row mapping as queryAll, but delivered as LiveData instead of through a
    // coroutine.
    final String _sql = "select * from UserInfo ORDER BY modifyTimeMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker runs the Callable again after each write to the UserInfo table
    // while the LiveData has active observers; false means no transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UserInfo"}, false, new Callable<List<UserInfo>>() {
      @Override
      public List<UserInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInfo _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfUniqueId)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            }
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _item = new UserInfo(_tmpId,_tmpUniqueId,_tmpAvatarUrl,_tmpNickName,_tmpPersonalPageUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays held because every later
          // run of this Callable uses it again.
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this Callable object is finalized, since it lives
      // as long as the LiveData.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getUserInfoById(final String id, final Continuation<? super UserInfo> arg1) {
    // id is the primary key, so at most one row can match.
    final String _sql = "select * from UserInfo where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound on the caller's thread, before execute moves the read elsewhere.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserInfo>() {
      @Override
      public UserInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          final UserInfo _result;
          // With no matching row moveToFirst returns false and the method returns null; with a row
          // only the first one is read.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfUniqueId)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            }
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _result = new UserInfo(_tmpId,_tmpUniqueId,_tmpAvatarUrl,_tmpNickName,_tmpPersonalPageUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one use, as in queryAll, so each call acquires its own statement.
          _statement.release();
        }
      }
    }, arg1);
  }
}
