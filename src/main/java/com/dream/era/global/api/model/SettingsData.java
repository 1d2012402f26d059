/*
 * Gson model of a settings response: nickname and avatar, membership status and remaining days,
 * payment, login and expiry times as long values, and a nested UserInfo.
 */
package com.dream.era.global.api.model;

import com.google.gson.annotations.SerializedName;

public class SettingsData {
    @SerializedName("headImgUrl")
    public String mHeadImgUrl;
    @SerializedName("nickname")
    public String mNickname;
    @SerializedName("memberTypeName")
    public String mMemberTypeName;
    @SerializedName("beMember")
    public boolean mBeMember;
    @SerializedName("surplusDays")
    public int mSurplusDays;
    @SerializedName("lastPayTime")
    public long mLastPayTime;
    @SerializedName("lastLoginTime")
    public long mLastLoginTime;
    @SerializedName("expirationTime")
    public long mExpirationTime;
    /**
     * Uses the snake_case key user_info, unlike the camelCase keys above; keys missing from the
     * JSON leave fields null, false or zero.
     */
    @SerializedName("user_info")
    public UserInfo mUserInfo;

}
