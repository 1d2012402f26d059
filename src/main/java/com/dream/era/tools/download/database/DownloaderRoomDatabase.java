package com.dream.era.tools.download.database;

import b1.q_2;

/**
 * The DAO getters are implemented in DownloaderRoomDatabase_Impl, which builds one cached instance
 * of each per database object.
 */
public abstract class DownloaderRoomDatabase extends q_2 {
    public DownloaderRoomDatabase() {
    }

    public abstract TaskInfoDao getTaskInfoDao();

    public abstract UserInfoDao getUserInfoDao();


}
