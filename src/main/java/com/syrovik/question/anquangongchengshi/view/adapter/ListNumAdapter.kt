/*
 * Binds one count row per ListNum, taking the title from a separate list by position and the count
 * field chosen by typeListNum.
 */
package com.syrovik.question.anquangongchengshi.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean

/**
 * 收藏(1)、笔记(2)、错题(3)数量列表；标题与数据按位置对应
 */
class ListNumAdapter(layoutId: Int, private val typeListNum: Int) :
    BaseQuickAdapter<ListNum, BaseViewHolder>(layoutId) {

    /**
     * Must hold at least as many items as the adapter data, in the same order, before any row
     * binds.
     */
    private var titles: List<ListBean> = emptyList()

    fun setListNumTitle(titles: List<ListBean>) {
        this.titles = titles
    }

    override fun convert(holder: BaseViewHolder, item: ListNum) {
        holder.setText(R.id.tvItemListNumTitle, titles[holder.layoutPosition].title)
        // Any value other than 1 or 2 shows errorNum; with typeListNum 2 and noteNum 5 the row
        // shows 5.
        val count = when (typeListNum) {
            1 -> item.collectNum
            2 -> item.noteNum
            else -> item.errorNum
        }
        holder.setText(R.id.tvItemListNumCount, count.toString())
    }
}
