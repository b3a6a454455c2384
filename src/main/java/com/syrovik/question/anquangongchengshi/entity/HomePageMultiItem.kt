/*
 * Pairs any payload with the item type a multi-type adapter switches on.
 */
package com.syrovik.question.anquangongchengshi.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomePageMultiItem<T>(val data: T, override val itemType: Int) : MultiItemEntity
