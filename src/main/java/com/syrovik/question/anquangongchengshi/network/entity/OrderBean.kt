/*
 * An order's details; paid defaults to false and type to zero.
 */
package com.syrovik.question.anquangongchengshi.network.entity

data class OrderBean(
    val orderNo: String = "",
    val title: String = "",
    val classParentId: String = "",
    val salePrice: String = "",
    val type: Int = 0,
    val paid: Boolean = false
)
