/*
 * Wraps the welcome layout, which exposes only its FrameLayout root. Every path ends in bind, so
 * any view handed to bind must be a FrameLayout or the cast throws.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.syrovik.question.anquangongchengshi.R;

public final class ActivityWelcomeBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityWelcomeBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout parameters, while false keeps the returned view
        // the layout's root.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWelcomeBinding bind(View rootView) {
        return new ActivityWelcomeBinding((FrameLayout) rootView);
    }
}
