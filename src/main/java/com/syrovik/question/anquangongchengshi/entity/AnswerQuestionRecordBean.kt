package com.syrovik.question.anquangongchengshi.entity

/**
 * 答题卡中一道题的作答状态
 */
class AnswerQuestionRecordBean(var isRight: Boolean = false, var userAnswer: String? = null)
