/*
 * Holds a single public string constant giving the downloader database's name.
 */
package com.dream.era.tools.download.database;

public final class DownloadTaskManagerKt {

    // 数据库名称
    public static final String DATABASE_NAME = "TTDownloader_DB";
}
