/*
 * Binds the main layout's LinearLayout root and its two tab text views, tvMainTabHome and
 * tvMainTabMy, each looked up once by id.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.syrovik.question.anquangongchengshi.R;

public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvMainTabHome;
    public final TextView tvMainTabMy;

    private ActivityMainBinding(LinearLayout rootView, TextView tvMainTabHome, TextView tvMainTabMy) {
        this.rootView = rootView;
        this.tvMainTabHome = tvMainTabHome;
        this.tvMainTabMy = tvMainTabMy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the layout detached, so the layout params on its XML root are not applied.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached, so inflate returns the root itself, and it is added to the
     * parent by hand. parent must then be non-null.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // The root cast throws for a non-LinearLayout root. An id not present leaves its field
        // null.
        return new ActivityMainBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvMainTabHome),
                rootView.findViewById(R.id.tvMainTabMy));
    }
}
