/*
 * Stores and reads TaskInfo rows in a Room table named TaskInfo, moving each of its 23 columns
 * between a database row and a TaskInfo object in a fixed order. The constructor builds the write
 * helpers once: insert, delete, update and upsert adapters plus two shared delete statements.
 * Every call reuses those helpers, and each write runs in its own transaction on a coroutine
 * through CoroutinesRoom.execute. One-shot reads bind their arguments, run on a coroutine and map
 * cursor rows into new TaskInfo instances. Three reads return LiveData that reruns its query
 * whenever the TaskInfo table changes, and every read orders rows by modifyTimeMs, newest first.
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
 * Implements TaskInfoDao on top of one RoomDatabase. Each adapter and shared statement is bound to
 * the database passed to the constructor, so an instance only ever works against that database.
 * Callers use the suspend-style methods, which take a Continuation and return the coroutine result
 * object, or the LiveData methods, which return at once and fill in their value later.
 */
public final class TaskInfoDao_Impl implements TaskInfoDao {
  /**
   * The database that every adapter, shared statement and query here runs against. The write
   * methods open and close their transactions on it, and the LiveData methods use its invalidation
   * tracker to learn when the TaskInfo table changes.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert. Its statement is INSERT OR REPLACE, so an entity that conflicts on a
   * unique or primary key column causes the conflicting stored row to be removed and the new one
   * written, instead of the call failing.
   */
  private final EntityInsertionAdapter<TaskInfo> __insertionAdapterOfTaskInfo;

  /**
   * Used by delete and deleteArray. It matches rows by id alone, so every other field of the
   * passed TaskInfo is ignored; an entity built with just the right id is enough to remove a row.
   */
  private final EntityDeletionOrUpdateAdapter<TaskInfo> __deletionAdapterOfTaskInfo;

  /**
   * Used only by update. It overwrites all 23 columns of the row whose id equals the entity's id.
   * An entity whose id has no stored row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<TaskInfo> __updateAdapterOfTaskInfo;

  /**
   * Reusable statement behind deleteTaskInfoByID. Each acquire must be paired with a release so
   * the cached statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTaskInfoByID;

  /**
   * Reusable statement behind deleteAllUnfinishedTaskInfo. It has no placeholders, so nothing is
   * bound between acquire and execute.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUnfinishedTaskInfo;

  /**
   * Used only by upsertTaskInfo. It pairs a plain INSERT with a plain UPDATE: the insert is tried
   * first, and only when it fails on a uniqueness conflict is the update run with the same entity.
   */
  private final EntityUpsertionAdapter<TaskInfo> __upsertionAdapterOfTaskInfo;

  /**
   * Builds every write helper against the given database once. The helpers prepare their SQL when
   * first used and keep the prepared statement for later calls, so the per-call methods below only
   * bind values and execute.
   */
  public TaskInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The createQuery and bind methods of this adapter must agree. The column list has 23
    // placeholders, and bind fills them in the same order, with position 1 holding id and position
    // 23 holding modifyTimeMs; moving a column in one without the other would store values in the
    // wrong columns.
    this.__insertionAdapterOfTaskInfo = new EntityInsertionAdapter<TaskInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert overwrite rather than throw on a key conflict. The upsert
        // adapter further down deliberately uses a plain INSERT instead, because it needs the
        // conflict to surface as an error before switching to its update.
        return "INSERT OR REPLACE INTO `TaskInfo` (`id`,`fileName`,`filePath`,`ttLink`,`videoRealUrl`,`fileType`,`format`,`downloadedBytes`,`totalBytes`,`status`,`coverImageUrl`,`videoDescription`,`avatarUrl`,`nickName`,`userId`,`userUniqueId`,`personalPageUrl`,`musicTitle`,`musicAuthor`,`musicUrl`,`musicCoverUrl`,`addTimeMs`,`modifyTimeMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one TaskInfo into the prepared statement by position. String getters may return
      // null, and a null is bound as SQL NULL so the string binder is only called with a real
      // value; the numeric getters are bound directly.
      @Override
      public void bind(final SupportSQLiteStatement statement, final TaskInfo entity) {
        // Position 1 is the id. Under INSERT OR REPLACE, an id that is already stored leads to the
        // old row being replaced by this entity's values.
        statement.bindLong(1, entity.getId());
        // Each nullable text field follows the same pattern: a null getter result becomes SQL NULL
        // at its position, otherwise the text is bound. For example, a TaskInfo with fileName null
        // and filePath set binds NULL at 2 and the path at 3, and reading that row back yields a
        // null fileName again.
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFilePath());
        }
        if (entity.getTtLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTtLink());
        }
        if (entity.getVideoRealUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVideoRealUrl());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileType());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        // downloadedBytes, totalBytes and status are bound as integers with no null branch, so
        // these columns always receive a number. Positions 8, 9 and 10 must stay in this order to
        // match the column list in createQuery.
        statement.bindLong(8, entity.getDownloadedBytes());
        statement.bindLong(9, entity.getTotalBytes());
        statement.bindLong(10, entity.getStatus());
        if (entity.getCoverImageUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCoverImageUrl());
        }
        if (entity.getVideoDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getVideoDescription());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getNickName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUserId());
        }
        if (entity.getUserUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserUniqueId());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPersonalPageUrl());
        }
        if (entity.getMusicTitle() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getMusicTitle());
        }
        if (entity.getMusicAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMusicAuthor());
        }
        if (entity.getMusicUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMusicUrl());
        }
        if (entity.getMusicCoverUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMusicCoverUrl());
        }
        // The two timestamps close the list at positions 22 and 23. Every read in this class sorts
        // on modifyTimeMs, so the value stored here decides where the row appears in each returned
        // list and which row the single-row lookups pick.
        statement.bindLong(22, entity.getAddTimeMs());
        statement.bindLong(23, entity.getModifyTimeMs());
      }
    };
    // Deletion needs only the key: createQuery has a single placeholder and bind fills it with the
    // entity's id.
    this.__deletionAdapterOfTaskInfo = new EntityDeletionOrUpdateAdapter<TaskInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone. Deleting an entity whose id is not stored removes nothing and adds
        // 0 to the total that handleMultiple returns.
        return "DELETE FROM `TaskInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TaskInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // The update adapter binds 24 values: the 23 new column values in table order, followed by the
    // id a second time for the WHERE clause.
    this.__updateAdapterOfTaskInfo = new EntityDeletionOrUpdateAdapter<TaskInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes just the failing statement on a constraint violation and raises
        // an error. That error leaves update() before setTransactionSuccessful, so endTransaction
        // rolls back the earlier entities of the same call as well.
        return "UPDATE OR ABORT `TaskInfo` SET `id` = ?,`fileName` = ?,`filePath` = ?,`ttLink` = ?,`videoRealUrl` = ?,`fileType` = ?,`format` = ?,`downloadedBytes` = ?,`totalBytes` = ?,`status` = ?,`coverImageUrl` = ?,`videoDescription` = ?,`avatarUrl` = ?,`nickName` = ?,`userId` = ?,`userUniqueId` = ?,`personalPageUrl` = ?,`musicTitle` = ?,`musicAuthor` = ?,`musicUrl` = ?,`musicCoverUrl` = ?,`addTimeMs` = ?,`modifyTimeMs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TaskInfo entity) {
        // Position 1 sets id to the entity's own id, the same value bound for WHERE at position
        // 24, so the row keeps its key.
        statement.bindLong(1, entity.getId());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFilePath());
        }
        if (entity.getTtLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTtLink());
        }
        if (entity.getVideoRealUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVideoRealUrl());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileType());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        statement.bindLong(8, entity.getDownloadedBytes());
        statement.bindLong(9, entity.getTotalBytes());
        statement.bindLong(10, entity.getStatus());
        if (entity.getCoverImageUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCoverImageUrl());
        }
        if (entity.getVideoDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getVideoDescription());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getNickName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUserId());
        }
        if (entity.getUserUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserUniqueId());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPersonalPageUrl());
        }
        if (entity.getMusicTitle() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getMusicTitle());
        }
        if (entity.getMusicAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMusicAuthor());
        }
        if (entity.getMusicUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMusicUrl());
        }
        if (entity.getMusicCoverUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMusicCoverUrl());
        }
        statement.bindLong(22, entity.getAddTimeMs());
        statement.bindLong(23, entity.getModifyTimeMs());
        // Position 24 fills WHERE id = ?. With an entity whose id is 7, the statement becomes SET
        // id = 7, ... WHERE id = 7, so only the row with key 7 changes and every other row is left
        // alone.
        statement.bindLong(24, entity.getId());
      }
    };
    // Delete-by-id statement shared across calls; deleteTaskInfoByID binds the id afresh on each
    // use before executing it.
    this.__preparedStmtOfDeleteTaskInfoByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the deletion adapter, this takes a bare id rather than an entity, so a caller can
        // remove a row without first loading or building a TaskInfo.
        final String _query = "delete from TaskInfo where id=?";
        return _query;
      }
    };
    // Statement that removes rows by status range, with no bound arguments.
    this.__preparedStmtOfDeleteAllUnfinishedTaskInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // BETWEEN is inclusive, so rows with status 0 or 1 are removed and status 2 is kept: for
        // three rows with status 0, 1 and 2, two are deleted. The unfinished queries filter with
        // status < 2, which also matches negative values that this statement leaves in place.
        final String _query = "delete from TaskInfo where status between 0 and 1";
        return _query;
      }
    };
    // The upsert adapter wraps an insertion adapter and an update adapter. Room runs the insert
    // first and, only when it fails with a uniqueness conflict, runs the update with the same
    // entity.
    this.__upsertionAdapterOfTaskInfo = new EntityUpsertionAdapter<TaskInfo>(new EntityInsertionAdapter<TaskInfo>(__db) {
      @Override
      public String createQuery() {
        // A plain INSERT with no conflict clause, so an id that is already stored makes it throw.
        // That failure is what the upsert adapter reacts to by switching to the UPDATE; with OR
        // REPLACE here the conflict would never surface and the update branch would never run.
        return "INSERT INTO `TaskInfo` (`id`,`fileName`,`filePath`,`ttLink`,`videoRealUrl`,`fileType`,`format`,`downloadedBytes`,`totalBytes`,`status`,`coverImageUrl`,`videoDescription`,`avatarUrl`,`nickName`,`userId`,`userUniqueId`,`personalPageUrl`,`musicTitle`,`musicAuthor`,`musicUrl`,`musicCoverUrl`,`addTimeMs`,`modifyTimeMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TaskInfo entity) {
        // Binding order matches the insertion adapter above: 23 values with id first and
        // modifyTimeMs last.
        statement.bindLong(1, entity.getId());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFilePath());
        }
        if (entity.getTtLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTtLink());
        }
        if (entity.getVideoRealUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVideoRealUrl());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileType());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        statement.bindLong(8, entity.getDownloadedBytes());
        statement.bindLong(9, entity.getTotalBytes());
        statement.bindLong(10, entity.getStatus());
        if (entity.getCoverImageUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCoverImageUrl());
        }
        if (entity.getVideoDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getVideoDescription());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getNickName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUserId());
        }
        if (entity.getUserUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserUniqueId());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPersonalPageUrl());
        }
        if (entity.getMusicTitle() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getMusicTitle());
        }
        if (entity.getMusicAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMusicAuthor());
        }
        if (entity.getMusicUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMusicUrl());
        }
        if (entity.getMusicCoverUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMusicCoverUrl());
        }
        statement.bindLong(22, entity.getAddTimeMs());
        statement.bindLong(23, entity.getModifyTimeMs());
      }
    }, new EntityDeletionOrUpdateAdapter<TaskInfo>(__db) {
      // Update half of the upsert. It runs only after the insert has failed on a conflict and
      // rewrites every column of the row with the entity's id.
      @Override
      public String createQuery() {
        // Plain UPDATE with SQLite's default conflict handling, which is ABORT, so it behaves like
        // the explicit OR ABORT used by the standalone update adapter.
        return "UPDATE `TaskInfo` SET `id` = ?,`fileName` = ?,`filePath` = ?,`ttLink` = ?,`videoRealUrl` = ?,`fileType` = ?,`format` = ?,`downloadedBytes` = ?,`totalBytes` = ?,`status` = ?,`coverImageUrl` = ?,`videoDescription` = ?,`avatarUrl` = ?,`nickName` = ?,`userId` = ?,`userUniqueId` = ?,`personalPageUrl` = ?,`musicTitle` = ?,`musicAuthor` = ?,`musicUrl` = ?,`musicCoverUrl` = ?,`addTimeMs` = ?,`modifyTimeMs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TaskInfo entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFilePath());
        }
        if (entity.getTtLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTtLink());
        }
        if (entity.getVideoRealUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVideoRealUrl());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileType());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        statement.bindLong(8, entity.getDownloadedBytes());
        statement.bindLong(9, entity.getTotalBytes());
        statement.bindLong(10, entity.getStatus());
        if (entity.getCoverImageUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCoverImageUrl());
        }
        if (entity.getVideoDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getVideoDescription());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAvatarUrl());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getNickName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUserId());
        }
        if (entity.getUserUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUserUniqueId());
        }
        if (entity.getPersonalPageUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPersonalPageUrl());
        }
        if (entity.getMusicTitle() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getMusicTitle());
        }
        if (entity.getMusicAuthor() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getMusicAuthor());
        }
        if (entity.getMusicUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMusicUrl());
        }
        if (entity.getMusicCoverUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMusicCoverUrl());
        }
        statement.bindLong(22, entity.getAddTimeMs());
        statement.bindLong(23, entity.getModifyTimeMs());
        // The trailing id fills WHERE id = ?, tying this update to the row whose insert just
        // conflicted.
        statement.bindLong(24, entity.getId());
      }
    });
  }

  /**
   * Lists the type converters this DAO needs. The list is empty because every column maps directly
   * to a long, an int or a String, so no conversion class is involved in reading or writing.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts every element of the array in a single transaction on a coroutine; the value returned
   * is the suspend result produced by CoroutinesRoom.execute.
   */
  @Override
  public Object insert(final TaskInfo[] taskInfo, final Continuation<? super Unit> arg1) {
    // The true flag marks this as a transactional write for CoroutinesRoom. The Callable still
    // opens its own transaction, so the whole array commits or rolls back together.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // begin, setTransactionSuccessful and endTransaction work as a unit. If the insert throws
        // for any element, setTransactionSuccessful is skipped and endTransaction in finally rolls
        // back every row written by this call, so for an array of three where the second fails,
        // none of the three is kept.
        __db.beginTransaction();
        try {
          // Each entity goes through INSERT OR REPLACE, so passing two entities with the same id
          // in one array leaves only the later one stored.
          __insertionAdapterOfTaskInfo.insert(taskInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs whether or not the insert succeeded, so the transaction is always closed before
          // the Callable returns or throws.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Deletes the given entities by id inside one transaction and returns how many rows were
   * removed.
   */
  @Override
  public Object delete(final TaskInfo[] taskInfo, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // handleMultiple returns the sum of rows changed across the array. For entities with ids
          // 3, 4 and 99, where 3 and 4 each have one stored row and 99 has none, the result is 2;
          // an empty array yields 0.
          int _total = 0;
          _total += __deletionAdapterOfTaskInfo.handleMultiple(taskInfo);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Rewrites each entity's row in one transaction. Unlike delete, the affected-row count from
   * handleMultiple is not returned, so the caller gets Unit and cannot tell from the result
   * whether any id matched.
   */
  @Override
  public Object update(final TaskInfo[] taskInfo, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Entities whose id has no row change nothing and raise no error. A constraint failure
          // on any entity aborts and, because setTransactionSuccessful is then skipped, the
          // updates already made in this call are rolled back.
          __updateAdapterOfTaskInfo.handleMultiple(taskInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Inserts the entity or, when its key is already stored, updates that row, all inside one
   * transaction, and returns the Long produced by the upsert adapter.
   */
  @Override
  public Object upsertTaskInfo(final TaskInfo taskInfo, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // upsertAndReturnId yields the new row id when the insert succeeds. When it falls back
          // to the update, Room returns -1 instead of an id, so the result is only the stored row
          // id on the insert path.
          final Long _result = __upsertionAdapterOfTaskInfo.upsertAndReturnId(taskInfo);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Removes the rows whose id equals taskInfoID and returns how many were removed, which is 0 when
   * no row has that id.
   */
  @Override
  public Object deleteTaskInfoByID(final long taskInfoID,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // acquire hands out the shared prepared statement, or a new one when the shared one is
        // already in use, and must be matched by the release in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTaskInfoByID.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens; binding only touches the statement object,
        // so doing it first does not change which rows are deleted.
        _stmt.bindLong(_argIndex, taskInfoID);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows changed, which is boxed into the
          // Integer passed back to the coroutine.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release follows endTransaction, so the statement is handed back only after its work is
          // committed or rolled back. Without it the shared statement would stay marked as in use
          // and later calls would have to prepare new statements.
          __preparedStmtOfDeleteTaskInfoByID.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Deletes every row with status 0 or 1 in one transaction. The count from executeUpdateDelete is
   * discarded and Unit is returned.
   */
  @Override
  public Object deleteAllUnfinishedTaskInfo(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // There are no arguments to bind, so the acquired statement is executed as it is.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUnfinishedTaskInfo.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Same acquire and release pairing as deleteTaskInfoByID, placed last in finally so it
          // runs even when the delete throws.
          __preparedStmtOfDeleteAllUnfinishedTaskInfo.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Does the same work as delete through the same deletion adapter: one transaction, rows matched
   * by id, and the total number removed returned.
   */
  @Override
  public Object deleteArray(final TaskInfo[] taskInfos, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          int _total = 0;
          // With an empty array no row is touched and 0 is returned, though the transaction is
          // still opened and committed.
          _total += __deletionAdapterOfTaskInfo.handleMultiple(taskInfos);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Finds the most recently modified row whose videoRealUrl equals fileUrl and returns it, or null
   * when no row matches.
   */
  @Override
  public Object getTaskInfoByFileUrl(final String fileUrl,
      final Continuation<? super TaskInfo> arg1) {
    // Several rows may share a videoRealUrl. Ordering by modifyTimeMs DESC and reading only the
    // first row picks the newest: for two rows with the same URL and modifyTimeMs 100 and 250, the
    // 250 row is returned.
    final String _sql = "select * from TaskInfo where videoRealUrl=? ORDER BY modifyTimeMs DESC";
    // RoomSQLiteQuery.acquire takes the SQL and its argument count, 1 here, and draws a query
    // object from a shared pool; it goes back to the pool through release in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileUrl is bound as NULL. In SQL, videoRealUrl = NULL is never true, so the call then
    // returns null rather than rows whose URL is NULL.
    if (fileUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileUrl);
    }
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false marks a read, so no transaction is requested. The Callable runs on a background
    // executor and its result resumes the caller through arg1.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaskInfo>() {
      @Override
      public TaskInfo call() {
        // DBUtil.query runs the bound statement. The false argument asks for a plain cursor rather
        // than a copied one, and null is passed as the cursor's cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a name is missing, which with select * only happens
          // when the table lacks one of the 23 columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          final TaskInfo _result;
          // moveToFirst returns false for an empty result, so _result becomes null. Otherwise only
          // the first, newest row is mapped, and any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            // id, the two byte counts, status and the two timestamps are read with numeric getters
            // and no null check. The text columns below each test isNull first, so a NULL comes
            // back as Java null instead of a string.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            // The isNull check keeps NULL distinct from text: a row stored with fileName NULL
            // yields a TaskInfo whose fileName is null.
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            // Arguments go to the TaskInfo constructor in column order, id through modifyTimeMs.
            // Column positions in the cursor do not matter because they were found by name, but
            // the order of the constructor's parameters does.
            _result = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query run even if mapping throws. Release returns
          // the RoomSQLiteQuery to its pool, so it must not be touched after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Same lookup as getTaskInfoByFileUrl, but keyed on ttLink: the newest matching row, or null
   * when there is none.
   */
  @Override
  public Object getTaskInfoByTTLink(final String ttLink,
      final Continuation<? super TaskInfo> arg1) {
    // With several rows sharing a ttLink, regardless of their fileType, the one modified last is
    // returned. The two-argument overload further down narrows the match by fileType as well.
    final String _sql = "select * from TaskInfo where ttLink=? ORDER BY modifyTimeMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ttLink binds NULL, which matches no row, so the result is null.
    if (ttLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ttLink);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaskInfo>() {
      @Override
      public TaskInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          final TaskInfo _result;
          // An empty cursor gives null; otherwise one TaskInfo is built from the first row and the
          // rest are skipped.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _result = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the query object are cleaned up on success and on failure alike; the
          // query object is not reused after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns a LiveData over every row, newest modification first, whose value is recomputed
   * whenever the TaskInfo table is written to.
   */
  @Override
  public LiveData<List<TaskInfo>> queryAllAndReturnLiveData() {
    final String _sql = "select * from TaskInfo ORDER BY modifyTimeMs DESC";
    // The query is acquired once here rather than on each run, because the LiveData calls the
    // Callable again after every change; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the listed table names through the invalidation tracker. Any insert,
    // update or delete on TaskInfo, including the writes in this class, marks the data stale and
    // reruns call(). The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"TaskInfo"}, false, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() {
        // Each rerun opens a new cursor over the same bound query and closes it before returning
        // its list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // getCount sizes the list up front. With no rows the loop does not run and an empty
          // list, not null, becomes the LiveData value.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          // moveToNext visits rows in SQL order, so the list keeps the newest-first sort: rows
          // with modifyTimeMs 300, 100 and 200 come out as 300, 200, 100.
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            // status is read as a plain int and passed on unchanged; the status filters in the
            // other queries compare against these same stored numbers.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            // Each row becomes its own TaskInfo built with the same 23-argument order as the
            // single-row lookups.
            _item = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays alive for the next rerun of
          // this Callable.
          _cursor.close();
        }
      }

      // finalize runs when the Callable is garbage collected and only then returns the query to
      // the pool. Releasing it after each run instead would let another caller take and rebind a
      // query object this LiveData still uses.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of rows whose status is exactly 2, newest first, rerun on every change to TaskInfo.
   */
  @Override
  public LiveData<List<TaskInfo>> queryFinishedLiveData() {
    // Rows with a status above 2 match neither this filter nor the status < 2 filter of
    // queryUnfinishedLiveData, so they appear in neither list, though queryAllAndReturnLiveData
    // still includes them.
    final String _sql = "select * from TaskInfo where status = 2 ORDER BY modifyTimeMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker works per table, so a write that touches no status-2 row still causes this query
    // to rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"TaskInfo"}, false, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // An empty match produces an empty list rather than null.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _item = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run; the query object lives on until finalize.
          _cursor.close();
        }
      }

      // Same deferred release as queryAllAndReturnLiveData, tied to the lifetime of this Callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of rows whose status is below 2, newest first, rerun on every change to TaskInfo.
   */
  @Override
  public LiveData<List<TaskInfo>> queryUnfinishedLiveData() {
    // status < 2 takes 0 and 1, the values deleteAllUnfinishedTaskInfo removes, and also any
    // negative status, which that delete keeps.
    final String _sql = "select * from TaskInfo where status < 2 ORDER BY modifyTimeMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because every write to TaskInfo triggers a rerun, a row whose status moves from 1 to 2 drops
    // out of this list and shows up in queryFinishedLiveData on its next rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"TaskInfo"}, false, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // The list is sized from the cursor count and stays empty when nothing matches.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _item = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Deferred release as in the other LiveData queries, since one acquired query object serves
      // every rerun.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspends and returns the rows whose fileType equals the argument, newest first; only matching
   * rows are returned, not the whole table.
   */
  @Override
  public Object queryAll(final String fileType, final Continuation<? super List<TaskInfo>> arg1) {
    // For two matching rows with modifyTimeMs 50 and 80, the 80 row comes first in the returned
    // list.
    final String _sql = "select * from TaskInfo where fileType=? ORDER BY modifyTimeMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileType binds NULL, which matches no row, so the result is an empty list.
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    // Handed to CoroutinesRoom.execute so that cancelling the caller's coroutine cancels the
    // signal too.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() {
        // Unlike the LiveData queries, this runs once, so its query object is released in finally
        // right after the cursor is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // An empty match yields an empty list, not null.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _item = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this query object serves a single call only.
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * One-shot form of queryFinishedLiveData: rows with status 2, newest first, read once on a
   * coroutine.
   */
  @Override
  public Object queryFinished(final Continuation<? super List<TaskInfo>> arg0) {
    final String _sql = "select * from TaskInfo where status = 2 ORDER BY modifyTimeMs DESC";
    // There are no placeholders, so acquire is given an argument count of 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // The list is sized from the cursor count and is empty when no row has status 2.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _item = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Both cleanups run even when mapping throws, returning the query object to the pool.
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * One-shot form of queryUnfinishedLiveData: rows with status below 2, newest first, read once on
   * a coroutine.
   */
  @Override
  public Object queryUnfinished(final Continuation<? super List<TaskInfo>> arg0) {
    final String _sql = "select * from TaskInfo where status < 2 ORDER BY modifyTimeMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          // The list is sized from the cursor count and is empty when no row has a status below 2.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            _item = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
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

  /**
   * Returns the newest row matching both ttLink and fileType, or null; an overload of the
   * one-argument lookup that also narrows by fileType.
   */
  @Override
  public Object getTaskInfoByTTLink(final String ttLink, final String fileType,
      final Continuation<? super TaskInfo> arg2) {
    // Both conditions must hold. For rows (link L, type X, modifyTimeMs 10) and (link L, type Y,
    // modifyTimeMs 20), asking for L and X returns the 10 row, while the one-argument overload
    // would return the 20 row.
    final String _sql = "select * from TaskInfo where ttLink=? and fileType=? ORDER BY modifyTimeMs DESC";
    // Two placeholders, so the pooled query is acquired with an argument count of 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ttLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ttLink);
    }
    // _argIndex moves to 2 for fileType; the binds must follow the order of the ? marks in the
    // SQL.
    _argIndex = 2;
    // If either argument is null, its NULL bind makes the WHERE false for every row and the method
    // returns null.
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaskInfo>() {
      @Override
      public TaskInfo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfTtLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ttLink");
          final int _cursorIndexOfVideoRealUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRealUrl");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUniqueId");
          final int _cursorIndexOfPersonalPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "personalPageUrl");
          final int _cursorIndexOfMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "musicTitle");
          final int _cursorIndexOfMusicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "musicAuthor");
          final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfMusicCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCoverUrl");
          final int _cursorIndexOfAddTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeMs");
          final int _cursorIndexOfModifyTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeMs");
          final TaskInfo _result;
          // Only the first row is mapped; further matches are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpTtLink;
            if (_cursor.isNull(_cursorIndexOfTtLink)) {
              _tmpTtLink = null;
            } else {
              _tmpTtLink = _cursor.getString(_cursorIndexOfTtLink);
            }
            final String _tmpVideoRealUrl;
            if (_cursor.isNull(_cursorIndexOfVideoRealUrl)) {
              _tmpVideoRealUrl = null;
            } else {
              _tmpVideoRealUrl = _cursor.getString(_cursorIndexOfVideoRealUrl);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            final long _tmpDownloadedBytes;
            _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final long _tmpTotalBytes;
            _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCoverImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
              _tmpCoverImageUrl = null;
            } else {
              _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
            }
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserUniqueId;
            if (_cursor.isNull(_cursorIndexOfUserUniqueId)) {
              _tmpUserUniqueId = null;
            } else {
              _tmpUserUniqueId = _cursor.getString(_cursorIndexOfUserUniqueId);
            }
            final String _tmpPersonalPageUrl;
            if (_cursor.isNull(_cursorIndexOfPersonalPageUrl)) {
              _tmpPersonalPageUrl = null;
            } else {
              _tmpPersonalPageUrl = _cursor.getString(_cursorIndexOfPersonalPageUrl);
            }
            final String _tmpMusicTitle;
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null;
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle);
            }
            final String _tmpMusicAuthor;
            if (_cursor.isNull(_cursorIndexOfMusicAuthor)) {
              _tmpMusicAuthor = null;
            } else {
              _tmpMusicAuthor = _cursor.getString(_cursorIndexOfMusicAuthor);
            }
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final String _tmpMusicCoverUrl;
            if (_cursor.isNull(_cursorIndexOfMusicCoverUrl)) {
              _tmpMusicCoverUrl = null;
            } else {
              _tmpMusicCoverUrl = _cursor.getString(_cursorIndexOfMusicCoverUrl);
            }
            final long _tmpAddTimeMs;
            _tmpAddTimeMs = _cursor.getLong(_cursorIndexOfAddTimeMs);
            final long _tmpModifyTimeMs;
            _tmpModifyTimeMs = _cursor.getLong(_cursorIndexOfModifyTimeMs);
            // Builds the result in the same 23-argument column order used by every other read in
            // this class.
            _result = new TaskInfo(_tmpId,_tmpFileName,_tmpFilePath,_tmpTtLink,_tmpVideoRealUrl,_tmpFileType,_tmpFormat,_tmpDownloadedBytes,_tmpTotalBytes,_tmpStatus,_tmpCoverImageUrl,_tmpVideoDescription,_tmpAvatarUrl,_tmpNickName,_tmpUserId,_tmpUserUniqueId,_tmpPersonalPageUrl,_tmpMusicTitle,_tmpMusicAuthor,_tmpMusicUrl,_tmpMusicCoverUrl,_tmpAddTimeMs,_tmpModifyTimeMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to its pool on both success and failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }
}
