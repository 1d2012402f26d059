package com.dream.era.tools.download.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room

/**
 * The download engine's access to the Room database "TTDownloader_DB": tasks and the users they
 * belong to.
 */
class DownloadTaskManager(private val context: Context) {

    private val database: DownloaderRoomDatabase by lazy {
        Room.databaseBuilder(context, DownloaderRoomDatabase::class.java, DownloadTaskManagerKt.DATABASE_NAME).build()
    }

    private val taskDao: TaskInfoDao get() = database.taskInfoDao
    private val userDao: UserInfoDao get() = database.userInfoDao

    /** Returns the new row id, or -1 when an existing row was updated. */
    suspend fun upsertTaskInfoByTaskInfo(task: TaskInfo): Long = taskDao.upsertTaskInfo(task)

    suspend fun upsertTasks(tasks: Array<TaskInfo>): Int {
        var count = 0
        for (task in tasks) {
            taskDao.upsertTaskInfo(task)
            count++
        }
        return count
    }

    /** Saves the task's author; tasks without an author id have no user row. */
    suspend fun upsertUserInfoByTaskInfo(task: TaskInfo) {
        val userId = task.userId
        if (userId.isNullOrEmpty()) return
        userDao.upsertUserInfo(
            UserInfo(
                id = userId, uniqueId = task.userUniqueId, avatarUrl = task.avatarUrl,
                nickName = task.nickName, personalPageUrl = task.personalPageUrl
            )
        )
    }

    /** Tasks not finished yet (status below 2); failed tasks (400) are not among them. */
    suspend fun getUnfinishedTasks(): List<TaskInfo> = taskDao.queryUnfinished()

    suspend fun getFinishedTasks(): List<TaskInfo> = taskDao.queryFinished()

    suspend fun getTasksByType(fileType: String): List<TaskInfo> = taskDao.queryAll(fileType)

    suspend fun getTaskInfoByTTLink(ttLink: String): TaskInfo? = taskDao.getTaskInfoByTTLink(ttLink)

    suspend fun getTaskInfoByTTLink(ttLink: String, fileType: String): TaskInfo? =
        taskDao.getTaskInfoByTTLink(ttLink, fileType)

    suspend fun deleteTaskInfoByID(id: Long): Int = taskDao.deleteTaskInfoByID(id)

    suspend fun deleteTasks(tasks: Array<out TaskInfo>): Int = taskDao.deleteArray(arrayOf(*tasks))

    suspend fun deleteAllUnfinishedTasks() = taskDao.deleteAllUnfinishedTaskInfo()

    fun getAllTasksLiveData(): LiveData<List<TaskInfo>> = taskDao.queryAllAndReturnLiveData()

    fun getUnfinishedTasksLiveData(): LiveData<List<TaskInfo>> = taskDao.queryUnfinishedLiveData()

    fun getFinishedTasksLiveData(): LiveData<List<TaskInfo>> = taskDao.queryFinishedLiveData()

    suspend fun getAllUsers(): List<UserInfo> = userDao.queryAll()
}
