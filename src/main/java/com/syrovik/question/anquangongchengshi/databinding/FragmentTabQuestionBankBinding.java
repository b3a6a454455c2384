/*
 * Binds the question bank tab layout: a LinearLayout root holding a RelativeLayout title bar, a
 * TextView title and a RecyclerView. inflate produces the root and can attach it to a parent. bind
 * then looks up the three child views by id once and passes them to the constructor in declaration
 * order.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syrovik.question.anquangongchengshi.R;

public final class FragmentTabQuestionBankBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RelativeLayout rlTabHomeTitleBar;
    public final TextView tvTabStudyTitle;
    public final RecyclerView rvHomePage;

    /**
     * Each parameter has a different type, so a mismatched order here fails to compile rather than
     * binding the wrong view.
     */
    private FragmentTabQuestionBankBinding(LinearLayout rootView, RelativeLayout rlTabHomeTitleBar, TextView tvTabStudyTitle, RecyclerView rvHomePage) {
        this.rootView = rootView;
        this.rlTabHomeTitleBar = rlTabHomeTitleBar;
        this.tvTabStudyTitle = tvTabStudyTitle;
        this.rvHomePage = rvHomePage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTabQuestionBankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTabQuestionBankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching, so the returned view is the layout root that
        // bind casts.
        View root = inflater.inflate(R.layout.fragment_tab_question_bank, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentTabQuestionBankBinding bind(View rootView) {
        return new FragmentTabQuestionBankBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rlTabHomeTitleBar),
                rootView.findViewById(R.id.tvTabStudyTitle),
                rootView.findViewById(R.id.rvHomePage));
    }
}
