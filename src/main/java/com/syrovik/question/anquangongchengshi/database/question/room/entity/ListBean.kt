package com.syrovik.question.anquangongchengshi.database.question.room.entity

/**
 * 章节
 * @param flag 1 表示没有子章节
 * @param practiceType 1 表示直接做题
 * @param subjectNum 题目数量（含子章节）
 */
data class ListBean(
    val id: Int = 0,
    val code: String = "",
    val parentCode: String = "",
    val title: String = "",
    val typeId: String = "",
    val flag: Int = 0,
    val practiceType: Int = 0,
    val subjectNum: String = "0"
)
