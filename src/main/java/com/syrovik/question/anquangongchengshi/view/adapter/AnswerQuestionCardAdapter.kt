/*
 * Draws each answer record as a card numbered by its list position, with a background marking it
 * right, wrong or unanswered.
 */
package com.syrovik.question.anquangongchengshi.view.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.entity.AnswerQuestionRecordBean
import com.syrovik.question.anquangongchengshi.utils.ResourceUtils

class AnswerQuestionCardAdapter(layoutId:Int) :
    BaseQuickAdapter<AnswerQuestionRecordBean, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: AnswerQuestionRecordBean) {
        val tv=holder.getView<TextView>(R.id.tvItemAnswerQuestionCard)
        // Positions count from 0, so the first card shows "1".
        tv.text=(holder.absoluteAdapterPosition+1).toString()
        if(item.isRight){
            tv.background=ResourceUtils.getDrawable(R.mipmap.question_options_right)
        }else{
            // A record not marked right counts as unanswered when its userAnswer is null or empty,
            // and as wrong otherwise.
            if(TextUtils.isEmpty(item.userAnswer)){
                tv.background=ResourceUtils.getDrawable(R.mipmap.question_options_normal)
            }else{
                tv.background=ResourceUtils.getDrawable(R.mipmap.question_options_error)
            }
        }

    }
}
