/*
 * Binds the list-count record layout: a LinearLayout root containing a TabLayout and a
 * RecyclerView, both found once by id in bind.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.syrovik.question.anquangongchengshi.R;

public final class ActivityListNumRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tlListNumRecord;
    public final RecyclerView rvListNumRecord;

    private ActivityListNumRecordBinding(LinearLayout rootView, TabLayout tlListNumRecord, RecyclerView rvListNumRecord) {
        this.rootView = rootView;
        this.tlListNumRecord = tlListNumRecord;
        this.rvListNumRecord = rvListNumRecord;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout is returned detached and its root's XML layout params are
     * dropped.
     */
    public static ActivityListNumRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityListNumRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that inflate returns the root itself, even when a
        // parent is given for layout params.
        View root = inflater.inflate(R.layout.activity_list_num_record, parent, false);
        // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityListNumRecordBinding bind(View rootView) {
        // The root is cast without a check. An id absent from the layout leaves its field null.
        return new ActivityListNumRecordBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tlListNumRecord),
                rootView.findViewById(R.id.rvListNumRecord));
    }
}
