/*
 * Holds one user's profile record: a required id plus optional profile fields.
 */
package com.dream.era.tools.download.database

/**
 * Both timestamps default to epoch milliseconds at construction, unless supplied.
 */
data class UserInfo(
    var id: String, //主页id
    var uniqueId: String? = null,  //唯一id
    var avatarUrl: String? = null,
    var nickName: String? = null,
    var personalPageUrl: String? = null,
    var addTimeMs: Long = System.currentTimeMillis(),
    var modifyTimeMs: Long = System.currentTimeMillis()
)
