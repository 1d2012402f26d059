package com.dream.era.tools.download.database

data class TaskInfo(
    var id: Long,  //id值
    var fileName: String,  //文件名
    var filePath: String,  //文件路径
    var ttLink: String, //链接
    var videoRealUrl: String, //视频真实播放url
    var fileType: String?, //内容类型  eq. video
    var format: String?,
    var downloadedBytes: Long, //已下载数据大小 bytes
    var totalBytes: Long, //总数据 bytes
    var status: Int,  //下载状态
    var coverImageUrl: String? = null,
    var videoDescription: String? = null,
    var avatarUrl: String? = null,
    var nickName: String? = null,
    var userId: String? = null,
    var userUniqueId: String? = null,
    var personalPageUrl: String? = null,
    var musicTitle: String? = null,
    var musicAuthor: String? = null,
    var musicUrl: String? = null,
    var musicCoverUrl: String? = null,
    var addTimeMs: Long = System.currentTimeMillis(),
    var modifyTimeMs: Long = System.currentTimeMillis()
) {


    /**
     * Joins with one "/" and trims nothing, so "/sdcard/dl" and "a.mp4" give "/sdcard/dl/a.mp4".
     */
    val absolutePath: String
        get() = filePath + "/" + fileName

    /**
     * Rebuilt on each read. A null fileType or format is written as "null", for example
     * "video/null".
     */
    val mediaType: String
        get() = fileType + "/" + format

    /** An empty task (MusicFragment passes one where only the selection count is refreshed). */
    constructor() : this(0, "", "", "", "", null, null, 0, 0, 0)

}
