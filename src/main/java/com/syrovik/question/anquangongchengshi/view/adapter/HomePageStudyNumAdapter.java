/*
 * Binds each ListBean row by writing only its subjectNum into the total-count TextView; no other
 * field of the item is shown.
 */
package com.syrovik.question.anquangongchengshi.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrovik.question.anquangongchengshi.R;
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean;

public class HomePageStudyNumAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    public HomePageStudyNumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        // Every bind overwrites this text, so a recycled row never keeps the previous item's
        // count.
        TextView tvMyTotalQuestionCount = helper.getView(R.id.tvMyTotalQuestionCount);
        tvMyTotalQuestionCount.setText(item.getSubjectNum());
    }
}
