/*
 * Binds the My tab layout: a ScrollView root, one LinearLayout, thirteen TextViews and one Button,
 * each found by id. inflate obtains the root, optionally adds it to a parent, and passes it to
 * bind. bind looks up every field once and hands them to the private constructor in a fixed order.
 * Fragments then read the public final fields directly instead of searching the view tree.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.syrovik.question.anquangongchengshi.R;

public final class FragmentTabMyBinding implements ViewBinding {
    /**
     * Declared as ScrollView so getRoot can return that type; bind casts the root to it.
     */
    private final ScrollView rootView;
    public final LinearLayout clMyLogin;
    public final TextView tvTabMyUserName;
    public final TextView tvTabMyRemindText;
    public final TextView itemViewMyVipCenter;
    public final TextView itemViewMyOrder;
    public final TextView itemViewMyCourse;
    public final TextView itemViewSynchronized;
    public final TextView itemViewMyClearRecord;
    public final TextView itemViewMyContactService;
    public final TextView itemViewMyFeedback;
    public final TextView itemViewMyAboutUs;
    public final TextView itemViewMyYszc;
    public final TextView itemViewMyYhxy;
    public final TextView itemViewMyCloseAccount;
    public final Button btnTabMyLoginOut;

    /**
     * Parameters must stay in the same order as the findViewById calls in bind: thirteen of them
     * are TextViews, so a swapped pair compiles and silently binds each field to the other's view.
     */
    private FragmentTabMyBinding(ScrollView rootView, LinearLayout clMyLogin, TextView tvTabMyUserName, TextView tvTabMyRemindText, TextView itemViewMyVipCenter, TextView itemViewMyOrder, TextView itemViewMyCourse, TextView itemViewSynchronized, TextView itemViewMyClearRecord, TextView itemViewMyContactService, TextView itemViewMyFeedback, TextView itemViewMyAboutUs, TextView itemViewMyYszc, TextView itemViewMyYhxy, TextView itemViewMyCloseAccount, Button btnTabMyLoginOut) {
        this.rootView = rootView;
        this.clMyLogin = clMyLogin;
        this.tvTabMyUserName = tvTabMyUserName;
        this.tvTabMyRemindText = tvTabMyRemindText;
        this.itemViewMyVipCenter = itemViewMyVipCenter;
        this.itemViewMyOrder = itemViewMyOrder;
        this.itemViewMyCourse = itemViewMyCourse;
        this.itemViewSynchronized = itemViewSynchronized;
        this.itemViewMyClearRecord = itemViewMyClearRecord;
        this.itemViewMyContactService = itemViewMyContactService;
        this.itemViewMyFeedback = itemViewMyFeedback;
        this.itemViewMyAboutUs = itemViewMyAboutUs;
        this.itemViewMyYszc = itemViewMyYszc;
        this.itemViewMyYhxy = itemViewMyYhxy;
        this.itemViewMyCloseAccount = itemViewMyCloseAccount;
        this.btnTabMyLoginOut = btnTabMyLoginOut;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView, so callers get scroll methods without a
     * cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTabMyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTabMyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab_my, parent, false);
        // The no-parent inflate overload passes null and false, so this addView is reached only
        // with a real parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentTabMyBinding bind(View rootView) {
        // A new view in the layout needs a field, a constructor parameter and a lookup here, all
        // in matching positions.
        return new FragmentTabMyBinding((ScrollView) rootView,
                rootView.findViewById(R.id.clMyLogin),
                rootView.findViewById(R.id.tvTabMyUserName),
                rootView.findViewById(R.id.tvTabMyRemindText),
                rootView.findViewById(R.id.itemViewMyVipCenter),
                rootView.findViewById(R.id.itemViewMyOrder),
                rootView.findViewById(R.id.itemViewMyCourse),
                rootView.findViewById(R.id.itemViewSynchronized),
                rootView.findViewById(R.id.itemViewMyClearRecord),
                rootView.findViewById(R.id.itemViewMyContactService),
                rootView.findViewById(R.id.itemViewMyFeedback),
                rootView.findViewById(R.id.itemViewMyAboutUs),
                rootView.findViewById(R.id.itemViewMyYszc),
                rootView.findViewById(R.id.itemViewMyYhxy),
                rootView.findViewById(R.id.itemViewMyCloseAccount),
                rootView.findViewById(R.id.btnTabMyLoginOut));
    }
}
