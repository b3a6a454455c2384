/*
 * Carries one image URL, empty by default rather than null.
 */
package com.syrovik.question.anquangongchengshi.network.entity

data class BannerBean(val imageUrl: String = "")
