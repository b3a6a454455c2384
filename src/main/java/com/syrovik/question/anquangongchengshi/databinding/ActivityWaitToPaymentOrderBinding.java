/*
 * Binds the wait-to-payment order layout: a LinearLayout root and three TextViews found by id.
 * inflate uses the parent only for layout parameters, adds the view itself when asked, then hands
 * the root to bind. bind resolves each field once, so callers read the fields without searching
 * the tree.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrovik.question.anquangongchengshi.R;

public final class ActivityWaitToPaymentOrderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvWaitToPaymentTitle;
    public final TextView tvWaitToPaymentPrice;
    public final TextView tvWaitToPaymentPay;

    /**
     * Arguments arrive in bind's order; the three TextViews share a type, so swapping two ids
     * still compiles but binds the wrong view.
     */
    private ActivityWaitToPaymentOrderBinding(LinearLayout rootView, TextView tvWaitToPaymentTitle,
            TextView tvWaitToPaymentPrice, TextView tvWaitToPaymentPay) {
        this.rootView = rootView;
        this.tvWaitToPaymentTitle = tvWaitToPaymentTitle;
        this.tvWaitToPaymentPrice = tvWaitToPaymentPrice;
        this.tvWaitToPaymentPay = tvWaitToPaymentPay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWaitToPaymentOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWaitToPaymentOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wait_to_payment_order, parent, false);
        // The single-argument inflate passes a null parent with false, so this branch is skipped
        // there.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWaitToPaymentOrderBinding bind(View rootView) {
        return new ActivityWaitToPaymentOrderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvWaitToPaymentTitle), rootView.findViewById(R.id.tvWaitToPaymentPrice),
                rootView.findViewById(R.id.tvWaitToPaymentPay));
    }
}
