/*
 * Gson model of user info that holds a list of ActivityInfo entries, each of which can also be
 * built from an Android Parcel.
 */
package com.dream.era.global.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {
    @SerializedName("nickname")
    public String mNickname;

    @SerializedName("avatar_url")
    public String mAvatarUrl;

    @SerializedName("activity_infos")
    public List<ActivityInfo> activityInfos;

    @SerializedName("is_app_login")
    public boolean isAppLogin;

    public static class ActivityInfo {
        @SerializedName("activity_id")
        public String activityId;

        @SerializedName("act_hash")
        public String actHash;

        @SerializedName("is_union_login")
        public boolean isUnionLogin;

        /**
         * Reads activityId, then actHash, then one byte that means true when it is non-zero, so
         * whatever writes the Parcel must use this same order.
         */
        public ActivityInfo(Parcel in) {
            activityId = in.readString();
            actHash = in.readString();
            this.isUnionLogin = in.readByte() != 0;
        }
    }
}
