/*
 * Logged-in user fields; vip defaults to false and the strings to empty.
 */
package com.syrovik.question.anquangongchengshi.network.entity

data class UserBean(
    val userId: String = "",
    val token: String = "",
    val phone: String = "",
    val userName: String = "",
    val vip: Boolean = false,
    val vipDueDateStr: String = ""
)
