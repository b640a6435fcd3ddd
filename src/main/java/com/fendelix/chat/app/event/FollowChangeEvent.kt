package com.fendelix.chat.app.event

/**
 * 关注状态变更事件
 * @param userId 被操作的用户 id
 * @param followed true=新增关注 false=取关
 */
data class FollowChangeEvent(var userId: String, var followed: Boolean)
