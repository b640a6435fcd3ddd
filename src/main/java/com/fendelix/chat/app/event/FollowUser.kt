/*
 * Pairs a user id with a remark that may be null, both read-only.
 */
package com.fendelix.chat.app.event

class FollowUser(val userId: String, val remark: String?)
