/*
 * Abstract database type that exposes one DAO per table; the concrete subclass builds the schema
 * and supplies both getters.
 */
package com.dream.era.tools.download.database;

import androidx.room.RoomDatabase;

public abstract class DownloaderRoomDatabase extends RoomDatabase {
    public DownloaderRoomDatabase() {
    }

    public abstract TaskInfoDao getTaskInfoDao();

    public abstract UserInfoDao getUserInfoDao();


}
