package com.dream.era.tools.download.database;

import androidx.lifecycle.LiveData;

import b9.k_2;

import f9.d_2;

import java.util.List;

/**
 * Methods returning Object take the continuation as their last parameter, and the typed result
 * arrives through it. The LiveData queries return directly.
 */
public interface TaskInfoDao {

    Object insert(TaskInfo[] hTaskInfo, d_2<? super k_2> continuation);

    Object delete(TaskInfo[] hTaskInfo, d_2<? super Integer> continuation);

    Object deleteArray(TaskInfo[] hTaskInfo, d_2<? super Integer> continuation);

    Object update(TaskInfo[] hTaskInfo, d_2<? super k_2> continuation);

    /**
     * The SQL text comes from the caller, so the result depends on what rawQuery selects.
     */
    Object queryAll(String rawQuery, d_2<? super List<TaskInfo>> continuation);

    LiveData<List<TaskInfo>> queryAllAndReturnLiveData();

    LiveData<List<TaskInfo>> queryUnfinishedLiveData();

    Object queryUnfinished(d_2<? super List<TaskInfo>> continuation);

    Object queryFinished(d_2<? super List<TaskInfo>> continuation);

    LiveData<List<TaskInfo>> queryFinishedLiveData();

    Object getTaskInfoByTTLink(String tt_link, d_2<? super TaskInfo> continuation);


    /* 插入任务信息 */
    Object upsertTaskInfo(TaskInfo taskInfo, d_2<? super Long> continuation);

    Object deleteTaskInfoByID(long id, d_2<? super Integer> continuation);

    Object deleteAllUnfinishedTaskInfo(d_2<? super k_2> continuation);

    Object getTaskInfoByFileUrl(String path, d_2<? super TaskInfo> continuation);

    /**
     * This overload matches on videoRealUrl as well as the link. The two-argument form matches on
     * the link alone.
     */
    Object getTaskInfoByTTLink(String tt_link, String video_real_url, d_2<? super TaskInfo> continuation);
}
