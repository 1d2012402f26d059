package com.dream.era.tools.download.database;

import androidx.lifecycle.LiveData;

import b9.k_2;

import f9.d_2;

import java.util.List;

/**
 * User ids are Strings, which follows UserInfo's TEXT primary key, while TaskInfoDao deletes by a
 * long id.
 */
public interface UserInfoDao {

    Object insert(UserInfo[] userInfos, d_2<? super k_2> continuation);

    Object delete(UserInfo[] userInfos, d_2<? super Integer> continuation);

    Object deleteArray(UserInfo[] userInfos, d_2<? super Integer> continuation);

    Object update(UserInfo[] userInfos, d_2<? super k_2> continuation);

    Object queryAll(d_2<? super List<UserInfo>> continuation);

    LiveData<List<UserInfo>> queryAllAndReturnLiveData();

    /* 插入用户信息 */
    Object upsertUserInfo(UserInfo userInfo, d_2<? super Long> continuation);

    Object getUserInfoById(String id, d_2<? super UserInfo> continuation);

    Object deleteByID(String id, d_2<? super k_2> continuation);

}
