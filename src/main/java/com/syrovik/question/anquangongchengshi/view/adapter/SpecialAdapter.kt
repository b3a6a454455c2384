/*
 * Binds each Special to a home page grid cell by its typeName.
 */
package com.syrovik.question.anquangongchengshi.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Special

/**
 * 首页专项网格的单元格
 */
class SpecialAdapter(layoutId: Int) : BaseQuickAdapter<Special, BaseViewHolder>(layoutId) {

    /**
     * Only the name is bound; no other field of Special is shown.
     */
    override fun convert(holder: BaseViewHolder, item: Special) {
        holder.setText(R.id.tvItemHomePageSpecialName, item.typeName)
    }
}
