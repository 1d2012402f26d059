/*
 * Sets up the SQLite database for DownloaderRoomDatabase and opens it. The schema has two tables,
 * TaskInfo and UserInfo, at version 1. createOpenHelper wires a RoomOpenHelper delegate into the
 * open-helper factory from the configuration. The delegate creates, drops and validates the tables
 * and records the schema's identity hash. clearAllTables empties both tables in one transaction
 * and then compacts the file. The two DAO getters each build their implementation once and share
 * it across threads through volatile fields and double-checked locking.
 */
package com.dream.era.tools.download.database;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class DownloaderRoomDatabase_Impl extends DownloaderRoomDatabase {
    /**
     * Volatile so that the unlocked first read in getTaskInfoDao sees a fully constructed instance
     * published by another thread.
     */
    private volatile TaskInfoDao _taskInfoDao;

    private volatile UserInfoDao _userInfoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1. The first hash string passed after the delegate
        // must equal the value that createAllTables writes into room_master_table. If the two
        // differ, opening the database is rejected.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column types and NOT NULL flags here must match the TableInfo columns in
                // onValidateSchema exactly, or validation fails on the next open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TaskInfo` (`id` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `ttLink` TEXT NOT NULL, `videoRealUrl` TEXT NOT NULL, `fileType` TEXT, `format` TEXT, `downloadedBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `status` INTEGER NOT NULL, `coverImageUrl` TEXT, `videoDescription` TEXT, `avatarUrl` TEXT, `nickName` TEXT, `userId` TEXT, `userUniqueId` TEXT, `personalPageUrl` TEXT, `musicTitle` TEXT, `musicAuthor` TEXT, `musicUrl` TEXT, `musicCoverUrl` TEXT, `addTimeMs` INTEGER NOT NULL, `modifyTimeMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `uniqueId` TEXT, `avatarUrl` TEXT, `nickName` TEXT, `personalPageUrl` TEXT, `addTimeMs` INTEGER NOT NULL, `modifyTimeMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Row 42 of room_master_table stores the identity hash, which is compared with the
                // constructor's hash each time the database opens. Change both together or
                // neither.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1dc1d92c03a2e48d6c1af74d90a02bcd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Removes both tables so that createAllTables can rebuild them from an empty
                // state.
                db.execSQL("DROP TABLE IF EXISTS `TaskInfo`");
                db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored in the base class before the invalidation tracker is
                // initialised, because the tracker works on this open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drop the FTS content sync triggers before migrating
                List<String> triggers = new ArrayList<>();
                // Trigger names are collected in full, and the cursor is closed, before any
                // trigger is dropped. This keeps schema changes from running while sqlite_master
                // is still being read.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } catch (Throwable e) {
                    // On a read failure the cursor is closed with the original exception attached,
                    // and that exception is rethrown. On success the cursor is closed on the line
                    // after the try.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
                for (String triggerName : triggers) {
                    // Only triggers whose names begin with this prefix are dropped. The match is
                    // case-sensitive because ignoreCase is false, so other triggers survive the
                    // migration.
                    if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                        db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map is sized for the 23 columns. Each Column gives the name, the type,
                // notNull and the primary-key position. For example, id is INTEGER, notNull true
                // and position 1, while fileType is TEXT with notNull false, matching its CREATE
                // clause without NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsTaskInfo = new HashMap<String, TableInfo.Column>(23);
                _columnsTaskInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTaskInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("ttLink", new TableInfo.Column("ttLink", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("videoRealUrl", new TableInfo.Column("videoRealUrl", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("downloadedBytes", new TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("coverImageUrl", new TableInfo.Column("coverImageUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("videoDescription", new TableInfo.Column("videoDescription", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("userUniqueId", new TableInfo.Column("userUniqueId", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("personalPageUrl", new TableInfo.Column("personalPageUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicTitle", new TableInfo.Column("musicTitle", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicAuthor", new TableInfo.Column("musicAuthor", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicUrl", new TableInfo.Column("musicUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicCoverUrl", new TableInfo.Column("musicCoverUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("addTimeMs", new TableInfo.Column("addTimeMs", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("modifyTimeMs", new TableInfo.Column("modifyTimeMs", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTaskInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTaskInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTaskInfo = new TableInfo("TaskInfo", _columnsTaskInfo, _foreignKeysTaskInfo, _indicesTaskInfo);
                // TableInfo.read loads the layout of the table that exists on disk. equals
                // compares columns, foreign keys and indices. On the first mismatch the method
                // returns an invalid result that lists both layouts, and UserInfo is not checked.
                final TableInfo _existingTaskInfo = TableInfo.read(db, "TaskInfo");
                if (!_infoTaskInfo.equals(_existingTaskInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "TaskInfo(com.dream.era.tools.download.database.TaskInfo).\n"
                            + " Expected:\n" + _infoTaskInfo + "\n"
                            + " Found:\n" + _existingTaskInfo);
                }
                // UserInfo's primary key is the TEXT id at position 1. Unlike TaskInfo's integer
                // id, it is supplied by the caller rather than being an INTEGER rowid alias.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(7);
                _columnsUserInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsUserInfo.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("personalPageUrl", new TableInfo.Column("personalPageUrl", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("addTimeMs", new TableInfo.Column("addTimeMs", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("modifyTimeMs", new TableInfo.Column("modifyTimeMs", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(db, "UserInfo");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.dream.era.tools.download.database.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1dc1d92c03a2e48d6c1af74d90a02bcd", "4f4ea08a1e118e3263a0b9d96c8ec88a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
        // The actual open helper comes from the factory carried in the configuration. This method
        // only packages the context, the file name and the callback for it.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty. The tracker watches the
        // two tables so that the LiveData queries from the DAOs refresh after writes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TaskInfo","UserInfo");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction, so the two tables are emptied together or not at
        // all.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TaskInfo`");
            _db.execSQL("DELETE FROM `UserInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint moves committed pages into the main file. VACUUM then runs
            // only if no enclosing transaction is still open, because SQLite refuses VACUUM inside
            // a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports. The base
        // class uses this map to match the converters supplied when the database is built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TaskInfoDao.class, TaskInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The schema declares no auto-migrations, so this set and the list returned below are
        // empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public TaskInfoDao getTaskInfoDao() {
        // Fast path without a lock. If threads A and B both see null, A builds the DAO under the
        // lock, and B then re-checks inside the lock and returns A's instance. Only one
        // TaskInfoDao_Impl is ever stored.
        if (_taskInfoDao != null) {
            return _taskInfoDao;
        } else {
            synchronized(this) {
                if(_taskInfoDao == null) {
                    _taskInfoDao = new TaskInfoDao_Impl(this);
                }
                return _taskInfoDao;
            }
        }
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        // Same double-checked locking as getTaskInfoDao, guarding a single shared
        // UserInfoDao_Impl.
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                if(_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
                return _userInfoDao;
            }
        }
    }
}
