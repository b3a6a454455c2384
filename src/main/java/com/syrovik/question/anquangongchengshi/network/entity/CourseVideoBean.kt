/*
 * A video's title and URL, both empty unless supplied.
 */
package com.syrovik.question.anquangongchengshi.network.entity

data class CourseVideoBean(val title: String = "", val videoUrl: String = "")
