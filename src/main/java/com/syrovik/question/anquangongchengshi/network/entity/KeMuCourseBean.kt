/*
 * Course entry; since every parameter has a default, a no-argument constructor exists, and only
 * the teacher list defaults to null.
 */
package com.syrovik.question.anquangongchengshi.network.entity

data class KeMuCourseBean(
    val classParentId: String = "",
    val className: String = "",
    val salePrice: String = "",
    val saleNum: Int = 0,
    val introduce: String = "",
    val videoTeacherDtoList: List<TeacherBean>? = null,
    val appHomePicUrl: String = "",
    val typeCode: String = "",
    val typeDesc: String = ""
)
