/*
 * Wraps the plain page layout, whose only bound view is its FrameLayout root. Both inflate
 * overloads end in bind, which casts the given view, so a root of any other type fails with
 * ClassCastException.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.syrovik.question.anquangongchengshi.R;

public final class ActivityPlainPageBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityPlainPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPlainPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPlainPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but attaching separately keeps the returned view the layout
        // root rather than the parent.
        View root = inflater.inflate(R.layout.activity_plain_page, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPlainPageBinding bind(View rootView) {
        return new ActivityPlainPageBinding((FrameLayout) rootView);
    }
}
