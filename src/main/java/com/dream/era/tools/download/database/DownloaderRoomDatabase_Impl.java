package com.dream.era.tools.download.database;

import android.database.Cursor;

import b1.f_2;
import b1.m_2;
import b1.r_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import s9.h_2;

/**
 * Three places must change together: the CREATE TABLE statements, the expected columns in
 * onValidateSchema, and the hashes passed at the end of createOpenHelper. If they drift apart,
 * validation reports a mismatch.
 */
public final class DownloaderRoomDatabase_Impl extends DownloaderRoomDatabase {
    /**
     * The DAO fields are volatile so the unlocked null check in the getters sees a fully built
     * instance.
     */
    private volatile TaskInfoDao _taskInfoDao;

    private volatile UserInfoDao _userInfoDao;

    @Override
    public f1.c createOpenHelper(f_2 config) {
        final r_2 _openCallback = new r_2(config, new r_2.a_2(1) {
            @Override
            public void createAllTables(f1.b_2 db) {
                // The columns, types and NOT NULL flags here must match _columnsTaskInfo exactly.
                // The primary key id is an INTEGER here, while UserInfo uses a TEXT id.
                db.s("CREATE TABLE IF NOT EXISTS `TaskInfo` (`id` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `ttLink` TEXT NOT NULL, `videoRealUrl` TEXT NOT NULL, `fileType` TEXT, `format` TEXT, `downloadedBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `status` INTEGER NOT NULL, `coverImageUrl` TEXT, `videoDescription` TEXT, `avatarUrl` TEXT, `nickName` TEXT, `userId` TEXT, `userUniqueId` TEXT, `personalPageUrl` TEXT, `musicTitle` TEXT, `musicAuthor` TEXT, `musicUrl` TEXT, `musicCoverUrl` TEXT, `addTimeMs` INTEGER NOT NULL, `modifyTimeMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.s("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `uniqueId` TEXT, `avatarUrl` TEXT, `nickName` TEXT, `personalPageUrl` TEXT, `addTimeMs` INTEGER NOT NULL, `modifyTimeMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal is the same as the first hash string passed to the open
                // callback, so changing one without the other breaks that match.
                db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1dc1d92c03a2e48d6c1af74d90a02bcd')");
            }

            @Override
            public void dropAllTables(f1.b_2 db) {
                // Only the two data tables are dropped. room_master_table is kept.
                db.s("DROP TABLE IF EXISTS `TaskInfo`");
                db.s("DROP TABLE IF EXISTS `UserInfo`");
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(f1.b_2 db) {
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(f1.b_2 db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onPreMigrate(f1.b_2 db) {
                // Drop the FTS content sync triggers before migrating
                d9.a_2<String> triggers = new d9.a_2<>();
                // Trigger names are collected and the cursor is closed before any DROP runs, so no
                // statement executes while this query is still open.
                Cursor cursor = db.r0("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        y1.b_2.x(cursor, e);
                    }
                }
                // This closes the cursor on the normal path. On the error path it is closed in the
                // finally block before the throwable is rethrown.
                y1.b_2.x(cursor, null);
                for (String triggerName : (d9.a_2<String>) g5.a_2.e(triggers)) {
                    if (h_2.t0(triggerName, "room_fts_content_sync_", false, 2)) {
                        db.s("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
            }

            @Override
            public void onPostMigrate(f1.b_2 db) {
            }

            @Override
            public r_2.b_2 onValidateSchema(f1.b_2 db) {
                // The capacity 23 is the TaskInfo column count. The true/false flags follow the
                // NOT NULL columns of the CREATE TABLE, and the 1 marks id, the single primary key
                // column.
                final HashMap<String, d1.a_2.a_3> _columnsTaskInfo = new HashMap<String, d1.a_2.a_3>(23);
                _columnsTaskInfo.put("id", new d1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsTaskInfo.put("fileName", new d1.a_2.a_3("fileName", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("filePath", new d1.a_2.a_3("filePath", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("ttLink", new d1.a_2.a_3("ttLink", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("videoRealUrl", new d1.a_2.a_3("videoRealUrl", "TEXT", true, 0, null, 1));
                _columnsTaskInfo.put("fileType", new d1.a_2.a_3("fileType", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("format", new d1.a_2.a_3("format", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("downloadedBytes", new d1.a_2.a_3("downloadedBytes", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("totalBytes", new d1.a_2.a_3("totalBytes", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("status", new d1.a_2.a_3("status", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("coverImageUrl", new d1.a_2.a_3("coverImageUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("videoDescription", new d1.a_2.a_3("videoDescription", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("avatarUrl", new d1.a_2.a_3("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("nickName", new d1.a_2.a_3("nickName", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("userId", new d1.a_2.a_3("userId", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("userUniqueId", new d1.a_2.a_3("userUniqueId", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("personalPageUrl", new d1.a_2.a_3("personalPageUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicTitle", new d1.a_2.a_3("musicTitle", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicAuthor", new d1.a_2.a_3("musicAuthor", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicUrl", new d1.a_2.a_3("musicUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("musicCoverUrl", new d1.a_2.a_3("musicCoverUrl", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("addTimeMs", new d1.a_2.a_3("addTimeMs", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("modifyTimeMs", new d1.a_2.a_3("modifyTimeMs", "INTEGER", true, 0, null, 1));
                // TaskInfo declares no foreign keys or indices. Adding one in SQL needs a matching
                // entry in these sets, or equals fails.
                final HashSet<d1.a_2.b_2> _foreignKeysTaskInfo = new HashSet<d1.a_2.b_2>(0);
                final HashSet<d1.a_2.d_2> _indicesTaskInfo = new HashSet<d1.a_2.d_2>(0);
                final d1.a_2 _infoTaskInfo = new d1.a_2("TaskInfo", _columnsTaskInfo, _foreignKeysTaskInfo, _indicesTaskInfo);
                // The table is read back from the open database and compared as a whole. On the
                // first mismatch the method returns, so UserInfo is not checked when TaskInfo
                // fails.
                final d1.a_2 _existingTaskInfo = d1.a_2.a(db, "TaskInfo");
                if (!_infoTaskInfo.equals(_existingTaskInfo)) {
                    return new r_2.b_2(false, "TaskInfo(com.dream.era.tools.download.database.TaskInfo).\n"
                            + " Expected:\n" + _infoTaskInfo + "\n"
                            + " Found:\n" + _existingTaskInfo);
                }
                // The capacity 7 is the UserInfo column count. Here id is TEXT, matching the
                // String ids taken by UserInfoDao.
                final HashMap<String, d1.a_2.a_3> _columnsUserInfo = new HashMap<String, d1.a_2.a_3>(7);
                _columnsUserInfo.put("id", new d1.a_2.a_3("id", "TEXT", true, 1, null, 1));
                _columnsUserInfo.put("uniqueId", new d1.a_2.a_3("uniqueId", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("avatarUrl", new d1.a_2.a_3("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("nickName", new d1.a_2.a_3("nickName", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("personalPageUrl", new d1.a_2.a_3("personalPageUrl", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("addTimeMs", new d1.a_2.a_3("addTimeMs", "INTEGER", true, 0, null, 1));
                _columnsUserInfo.put("modifyTimeMs", new d1.a_2.a_3("modifyTimeMs", "INTEGER", true, 0, null, 1));
                final HashSet<d1.a_2.b_2> _foreignKeysUserInfo = new HashSet<d1.a_2.b_2>(0);
                final HashSet<d1.a_2.d_2> _indicesUserInfo = new HashSet<d1.a_2.d_2>(0);
                final d1.a_2 _infoUserInfo = new d1.a_2("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final d1.a_2 _existingUserInfo = d1.a_2.a(db, "UserInfo");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new r_2.b_2(false, "UserInfo(com.dream.era.tools.download.database.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Reached only when both tables match what is declared above.
                return new r_2.b_2(true, null);
            }
        }, "1dc1d92c03a2e48d6c1af74d90a02bcd", "4f4ea08a1e118e3263a0b9d96c8ec88a");
        final f1.c.b_2 _sqliteConfig = new f1.c.b_2(config.a, config.b, _openCallback, false, false);
        return config.c.h(_sqliteConfig);
    }

    @Override
    public m_2 createInvalidationTracker() {
        // There are no shadow tables or views. The tracked names must equal the table names in the
        // CREATE TABLE statements.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new m_2(this, _shadowTablesMap, _viewTables, "TaskInfo","UserInfo");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final f1.b_2 _db = super.getOpenHelper().o0();
        try {
            // Both DELETEs share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.s("DELETE FROM `TaskInfo`");
            _db.s("DELETE FROM `UserInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.r0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.L()) {
                _db.s("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by the DAO interface, and each value comes from that DAO's own implementation.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TaskInfoDao.class, TaskInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migration specs, and getAutoMigrations likewise returns an empty list.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<c1.a_2> getAutoMigrations(
            Map<Class<Object>, Object> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public TaskInfoDao getTaskInfoDao() {
        // This is double-checked creation. Both getters lock on this database object, so creating
        // one DAO briefly blocks creating the other.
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
