/*
 * Binds the web view page: its LinearLayout root and the WebView found by id. The inflate
 * overloads inflate the layout, optionally add it to a parent, and pass the root to bind, which
 * casts it and looks up the WebView once.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.syrovik.question.anquangongchengshi.R;

public final class ActivityWebViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final WebView webView;

    private ActivityWebViewBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which addView then
        // attaches.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View rootView) {
        return new ActivityWebViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.webView));
    }
}
