package com.syrovik.question.anquangongchengshi.database.question.room.entity

/**
 * 试题：question、options 为加密文本（AESUtils.decode），options 每行一个选项，如 "A. ..."
 */
data class Question(
    val id: Int,
    val chapterCode: String,
    val qsType: Int,
    val question: String,
    val options: String,
    val answer: String
)
