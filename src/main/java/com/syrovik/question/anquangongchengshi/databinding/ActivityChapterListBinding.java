/*
 * Binds the chapter-list layout, whose root is itself the RecyclerView, so rootView and
 * rvChapterList hold the same object.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrovik.question.anquangongchengshi.R;

public final class ActivityChapterListBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rvChapterList;

    private ActivityChapterListBinding(RecyclerView rootView, RecyclerView rvChapterList) {
        this.rootView = rootView;
        this.rvChapterList = rvChapterList;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static ActivityChapterListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so that inflate returns the list itself. It is then added
     * to the parent by hand when asked.
     */
    public static ActivityChapterListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chapter_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityChapterListBinding bind(View rootView) {
        // No lookup is needed because the root doubles as the list. A layout with a different root
        // type throws ClassCastException here.
        return new ActivityChapterListBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
