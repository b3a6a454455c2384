/*
 * Typed handle on the login layout: a LinearLayout root with the etPhone EditText and the btnLogin
 * Button, each fetched once by id.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.syrovik.question.anquangongchengshi.R;

public final class ActivityLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etPhone;
    public final Button btnLogin;

    private ActivityLoginBinding(LinearLayout rootView, EditText etPhone, Button btnLogin) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.btnLogin = btnLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the layout detached and without parent layout params.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added by hand, so inflate returns the root. parent must
     * be non-null when attaching.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout. A missing id leaves its
        // field null.
        return new ActivityLoginBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.etPhone), rootView.findViewById(R.id.btnLogin));
    }
}
