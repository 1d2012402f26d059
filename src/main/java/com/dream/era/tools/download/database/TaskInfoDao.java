/*
 * Declares the data-access operations on TaskInfo rows. Methods that take a Continuation are
 * Kotlin suspend functions as seen from Java. Each returns either its result or a suspension
 * marker, and in the second case delivers the value through the continuation later. Methods that
 * return LiveData give query results that the database's invalidation tracker refreshes after
 * writes to the tracked tables. Lookups take a link, a link with a video URL, or a file path, and
 * rows can be inserted, updated, upserted or deleted singly, in arrays or by id.
 */
package com.dream.era.tools.download.database;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface TaskInfoDao {

    Object insert(TaskInfo[] taskInfos, Continuation<? super Unit> continuation);

    Object delete(TaskInfo[] taskInfos, Continuation<? super Integer> continuation);

    Object deleteArray(TaskInfo[] taskInfos, Continuation<? super Integer> continuation);

    Object update(TaskInfo[] taskInfos, Continuation<? super Unit> continuation);

    /**
     * Runs the caller-supplied SQL string, so the caller controls which TaskInfo rows and order
     * come back.
     */
    Object queryAll(String rawQuery, Continuation<? super List<TaskInfo>> continuation);

    LiveData<List<TaskInfo>> queryAllAndReturnLiveData();

    LiveData<List<TaskInfo>> queryUnfinishedLiveData();

    Object queryUnfinished(Continuation<? super List<TaskInfo>> continuation);

    Object queryFinished(Continuation<? super List<TaskInfo>> continuation);

    LiveData<List<TaskInfo>> queryFinishedLiveData();

    Object getTaskInfoByTTLink(String ttLink, Continuation<? super TaskInfo> continuation);


    /* 插入任务信息 */
    Object upsertTaskInfo(TaskInfo taskInfo, Continuation<? super Long> continuation);

    Object deleteTaskInfoByID(long id, Continuation<? super Integer> continuation);

    Object deleteAllUnfinishedTaskInfo(Continuation<? super Unit> continuation);

    Object getTaskInfoByFileUrl(String path, Continuation<? super TaskInfo> continuation);

    Object getTaskInfoByTTLink(String ttLink, String videoRealUrl, Continuation<? super TaskInfo> continuation);
}
