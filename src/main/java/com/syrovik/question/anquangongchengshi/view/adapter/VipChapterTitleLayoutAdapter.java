/*
 * Binds the chapter-title header shown when the user lacks access; view type 2 is the only
 * registered type. It labels the current answer mode read from a constant. Taps on the buy layout,
 * the buy button and the mode label go through the child-click mechanism.
 */
package com.syrovik.question.anquangongchengshi.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrovik.question.anquangongchengshi.R;
import com.syrovik.question.anquangongchengshi.entity.HomePageMultiItem;
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils;

import java.util.List;

/**
 * 没权限的章节列表陈列布局适配器
 */
public class VipChapterTitleLayoutAdapter extends BaseMultiItemQuickAdapter<HomePageMultiItem<?>, BaseViewHolder> {

    public VipChapterTitleLayoutAdapter(List<HomePageMultiItem<?>> data) {
        super(data);
        addItemType(2, R.layout.item_home_page_type_chapter_title_layout);
        // Taps on these views reach the adapter's child-click listener rather than its item-click
        // listener.
        addChildClickViewIds(R.id.buyLayOut, R.id.btnItemVipBuy, R.id.tvItemCategoryTitleQuestionMode);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageMultiItem<?> item) {
        // In a ConcatAdapter the holder has the concatenated view type, so the item's own is read.
        switch (item.getItemType()) {
            case 2:
                int currentModeType = ConstantUtils.DEFAULT_QUESTION_TYPE_CURRENT_MODE;
                String currentModeText = "";
                // Modes 1 to 3 map to labels, and any other value leaves the text empty.
                switch (currentModeType) {
                    case 1:
                        currentModeText = "自学模式";
                        break;
                    case 2:
                        currentModeText = "刷题模式";
                        break;
                    case 3:
                        currentModeText = "背景模式";
                        break;
                }
                helper.setText(R.id.tvItemCategoryTitleQuestionMode, currentModeText);
                break;
        }
    }

    //模式切换后刷新标题显示
    public void updateCurrentModeText() {
        // Rebinding every row runs convert again, which reads the mode constant afresh.
        notifyDataSetChanged();
    }
}
