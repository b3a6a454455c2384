/*
 * Binds rows that each hold a list of Special items, showing four summary values shared by every
 * row above a horizontal grid of that row's items. The setters fill the summary strings into
 * adapter fields. A click in the nested grid is mapped back to its Special and reported, with its
 * type name, to an optional listener.
 */
package com.syrovik.question.anquangongchengshi.view.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrovik.question.anquangongchengshi.R;
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Special;

import java.util.ArrayList;

public class HomePageSpecialAdapter extends BaseQuickAdapter<ArrayList<Special>, BaseViewHolder> {

    /**
     * These adapter-wide texts are written into every row; a setter only stores the value, so rows
     * already on screen change only when bound again.
     */
    private String totalNum;
    private String alreadyNum;
    private String rightNum;
    private String rightPercent;

    public HomePageSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<Special> beans) {
        TextView tvMyTotalQuestionCount = holder.getView(R.id.tvMyTotalQuestionCount);
        tvMyTotalQuestionCount.setText(totalNum);

        TextView tvMyAlreadyQuestionCount = holder.getView(R.id.tvMyAlreadyQuestionCount);
        tvMyAlreadyQuestionCount.setText(alreadyNum);

        TextView tvMyRightQuestionCount = holder.getView(R.id.tvMyRightQuestionCount);
        tvMyRightQuestionCount.setText(rightNum);

        TextView tvMyRightPercent = holder.getView(R.id.tvMyRightPercent);
        tvMyRightPercent.setText(rightPercent);

        RecyclerView rvItemHomePageSpecial = holder.getView(R.id.rvItemHomePageSpecial);
        //更改布局为水平方向
        rvItemHomePageSpecial.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        // A new nested adapter and layout manager are built on every bind, so the grid always
        // matches the current beans list.
        SpecialAdapter adapter = new SpecialAdapter(R.layout.item_home_page_special_item_layout);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            // Indexing beans directly matches the nested adapter's positions because the same list
            // is passed to setList below.
            Special specialItem = beans.get(position);
            if (listener != null) {
                listener.onClickSpecial(specialItem.getTypeName(), specialItem);
            }
        });
        rvItemHomePageSpecial.setAdapter(adapter);
        adapter.setList(beans);
    }

    //创建Special点击监听事件接口
    public interface ISpecialItemClickListener {
        void onClickSpecial(String typeName, Special item);
    }

    private ISpecialItemClickListener listener;

    //设置Special点击事件
    public void setSpecialClickerListener(ISpecialItemClickListener specialItemClickListener) {
        this.listener = specialItemClickListener;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setAlreadyNum(String alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public void setRightNum(String rightNum) {
        this.rightNum = rightNum;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }
}
