/*
 * Declares the data-access operations on UserInfo rows, which are keyed by the text id of the
 * UserInfo table. As in TaskInfoDao, the methods that take a Continuation are suspend functions
 * seen from Java. queryAllAndReturnLiveData returns a list that refreshes when the table changes.
 */
package com.dream.era.tools.download.database;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface UserInfoDao {

    Object insert(UserInfo[] userInfos, Continuation<? super Unit> continuation);

    Object delete(UserInfo[] userInfos, Continuation<? super Integer> continuation);

    Object deleteArray(UserInfo[] userInfos, Continuation<? super Integer> continuation);

    Object update(UserInfo[] userInfos, Continuation<? super Unit> continuation);

    Object queryAll(Continuation<? super List<UserInfo>> continuation);

    LiveData<List<UserInfo>> queryAllAndReturnLiveData();

    /* 插入用户信息 */
    Object upsertUserInfo(UserInfo userInfo, Continuation<? super Long> continuation);

    Object getUserInfoById(String id, Continuation<? super UserInfo> continuation);

    Object deleteByID(String id, Continuation<? super Unit> continuation);

}
