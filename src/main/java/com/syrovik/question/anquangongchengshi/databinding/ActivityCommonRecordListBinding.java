/*
 * Gives typed access to the record-list layout: a LinearLayout root holding delete and edit text
 * views and a RecyclerView. inflate inflates the layout, optionally attaches it, and passes the
 * root to bind. bind fetches each child once by id, so callers use the fields rather than
 * searching the tree again.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrovik.question.anquangongchengshi.R;

public final class ActivityCommonRecordListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCommonRecordListDelete;
    public final TextView tvCommonRecordListEdit;
    public final RecyclerView rvCommonRecordList;

    private ActivityCommonRecordListBinding(LinearLayout rootView, TextView tvCommonRecordListDelete,
            TextView tvCommonRecordListEdit, RecyclerView rvCommonRecordList) {
        this.rootView = rootView;
        this.tvCommonRecordListDelete = tvCommonRecordListDelete;
        this.tvCommonRecordListEdit = tvCommonRecordListEdit;
        this.rvCommonRecordList = rvCommonRecordList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are ignored and the view stays detached.
     */
    public static ActivityCommonRecordListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    public static ActivityCommonRecordListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached but with the parent still gives the root the parent's layout
        // params.
        View root = inflater.inflate(R.layout.activity_common_record_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCommonRecordListBinding bind(View rootView) {
        // An id missing from the layout leaves its field null rather than failing here.
        return new ActivityCommonRecordListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvCommonRecordListDelete),
                rootView.findViewById(R.id.tvCommonRecordListEdit),
                rootView.findViewById(R.id.rvCommonRecordList));
    }
}
