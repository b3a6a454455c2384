package com.syrovik.question.anquangongchengshi.database.question.room.entity

/**
 * 专项，typeCode 为所属科目编码
 */
data class Special(val typeId: String = "", val typeName: String = "", val typeCode: String = "")
