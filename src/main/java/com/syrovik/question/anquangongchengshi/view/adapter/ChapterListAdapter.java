/*
 * Binds chapter rows showing a title, the total question count and how many questions the current
 * user has done in the current answer mode. The done count loads asynchronously from the business
 * database. A row with flag 1 reads one ListNum by its own code. Other rows first fetch their
 * child chapters from the question database and then add up each child's ListNum. Results arrive
 * on the main thread and are written only if the row still holds the tag set when it was bound.
 * The mode is read at bind time, so a change applies only to rows bound again.
 */
package com.syrovik.question.anquangongchengshi.view.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrovik.question.anquangongchengshi.R;
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum;
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils;
import com.syrovik.question.anquangongchengshi.database.question.room.dao.ListBeanDatabaseDao;
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean;
import com.syrovik.question.anquangongchengshi.utils.AndroidUtils;
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ChapterListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    /**
     * Stays 0 until setAnswerQuestionMode is called, and is used as the mode key of every count
     * query.
     */
    private int answerQuestionMode;

    public ChapterListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        String title = item.getTitle();
        TextView view = helper.getView(R.id.tvItemCategoryTitle);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Titles starting with 【 are indented 5dp and all others 15dp; the margin is set on every
        // bind because recycled rows keep their old layout params.
        if (title.startsWith("【")) {
            layoutParams.leftMargin = AndroidUtils.dp2px(5);
        } else {
            layoutParams.leftMargin = AndroidUtils.dp2px(15);
        }
        view.setLayoutParams(layoutParams);
        view.setText(title);
        // Shown as a denominator, e.g. subjectNum 120 gives "/120" beside the done count.
        helper.setText(R.id.tvItemCategoryTotalNum, "/" + item.getSubjectNum());
        String code = item.getCode();
        String typeId = item.getTypeId();
        //获取当前专项的已做试题数量
        boolean noChapterList = item.getFlag() == 1;
        setAlreadyQuestionCount(noChapterList,helper, code, answerQuestionMode, typeId);
    }

    private void setAlreadyQuestionCount(boolean noChapterList, BaseViewHolder helper, String code, int currentModeType, String typeId) {
        // Each binding tags the count view, so answers for an earlier binding of a recycled row
        // are dropped.
        Object binding = new Object();
        TextView tvAlreadyCount = helper.getView(R.id.tvItemCategoryCompleteNum);
        tvAlreadyCount.setTag(binding);
        // Both branches reset the text to "0" first, so a recycled row never shows the previous
        // chapter's count while its query runs.
        if (noChapterList) {
            // The query is keyed by chapter code, mode and user id. If it fails, the count stays 0.
            tvAlreadyCount.setText("0");
            BusinessDatabase.getInstance(getContext())
                    .getListNumDao()
                    .getListNumByChapterCode(code, currentModeType,PreferenceUtils.getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ListNum>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull ListNum listNum) {
                            // This is an identity check against this binding's token: a newer bind
                            // has replaced the tag, so a late result here belongs to another
                            // chapter.
                            if (tvAlreadyCount.getTag() != binding) {
                                return;
                            }
                            int readyNum = listNum.getReadyNum();
                            helper.setText(R.id.tvItemCategoryCompleteNum, String.valueOf(readyNum));
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {


                        }
                    });
        } else {
            // This "0" is the start of the running sum that each child result below adds to.
            tvAlreadyCount.setText("0");
            ListBeanDatabaseDao.getInstance()
                    .getChapterList(DatabaseUtils.getInstance().getDatabase(getContext()), code, typeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // One query runs per child chapter and results may arrive in any order,
                        // which does not matter for a sum; a child whose query fails adds nothing.
                        for (ListBean listBean : list) {
                            BusinessDatabase.getInstance(getContext())
                                    .getListNumDao()
                                    .getListNumByChapterCode(listBean.getCode(), currentModeType,PreferenceUtils.getInstance().getUserId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<ListNum>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull ListNum listNum) {
                                            // Stale results are skipped here as well; otherwise a
                                            // child of the old chapter would add to the new
                                            // chapter's total.
                                            if (tvAlreadyCount.getTag() == binding) {
                                                setAlreadyCount(tvAlreadyCount, listNum);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {

                                        }
                                    });
                        }
                    });
        }
    }

    //根据内部章节个数的已做进度来求和，最终得出整个章节的已做试题数
    private synchronized void setAlreadyCount(TextView tvAlreadyCount, ListNum listNum) {
        // Uses the current text as the running total, e.g. text "3" plus readyNum 4 becomes "7".
        // Parsing works because this view only ever holds integer strings set by this adapter, and
        // every call comes on the main thread through observeOn.
        String alreadyCount = tvAlreadyCount.getText().toString();
        tvAlreadyCount.setText(String.valueOf(listNum.getReadyNum() + Integer.parseInt(alreadyCount)));
    }

    /**
     * Only stores the mode; the adapter must be refreshed for rows to query counts for the new
     * mode.
     */
    public void setAnswerQuestionMode(int answerQuestionMode) {
        this.answerQuestionMode = answerQuestionMode;
    }

    public int getAnswerQuestionMode() {
        return answerQuestionMode;
    }
}
