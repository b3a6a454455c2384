/*
 * A teacher's name and introduction, both empty by default.
 */
package com.syrovik.question.anquangongchengshi.network.entity

data class TeacherBean(val name: String = "", val introduce: String = "")
