/*
 * Collects the views of the course-detail layout: a PlayerView for video, price and study-count
 * text, a TabLayout with a ViewPager2, and three text actions. inflate builds the layout with a
 * LinearLayout root, and bind looks up each view by id once. Callers then use the final fields
 * rather than searching again, and getRoot returns the view to pass to setContentView.
 */
package com.syrovik.question.anquangongchengshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.syrovik.question.anquangongchengshi.R;

public final class ActivityCourseDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The PlayerView shows nothing until a player is set on it.
     */
    public final PlayerView videoPlayer;
    public final TextView tvCourseDetailPrice;
    public final TextView tvCourseDetailStudyCount;
    /**
     * The TabLayout and the ViewPager2 below are separate views and do not keep tabs and pages in
     * step by themselves.
     */
    public final TabLayout tlCourseDetail;
    public final ViewPager2 viewPagerCourseDetail;
    public final TextView tvCourseDetailContactService;
    public final TextView tvCourseDetailSwitchKeMu;
    public final TextView tvCourseDetailBuy;

    private ActivityCourseDetailBinding(LinearLayout rootView, PlayerView videoPlayer, TextView tvCourseDetailPrice,
            TextView tvCourseDetailStudyCount, TabLayout tlCourseDetail, ViewPager2 viewPagerCourseDetail,
            TextView tvCourseDetailContactService, TextView tvCourseDetailSwitchKeMu, TextView tvCourseDetailBuy) {
        this.rootView = rootView;
        this.videoPlayer = videoPlayer;
        this.tvCourseDetailPrice = tvCourseDetailPrice;
        this.tvCourseDetailStudyCount = tvCourseDetailStudyCount;
        this.tlCourseDetail = tlCourseDetail;
        this.viewPagerCourseDetail = viewPagerCourseDetail;
        this.tvCourseDetailContactService = tvCourseDetailContactService;
        this.tvCourseDetailSwitchKeMu = tvCourseDetailSwitchKeMu;
        this.tvCourseDetailBuy = tvCourseDetailBuy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are ignored and nothing is attached.
     */
    public static ActivityCourseDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCourseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but unattached lets the parent build the root's layout params,
        // while inflate still returns the root.
        View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
        // When attaching, parent must be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCourseDetailBinding bind(View rootView) {
        // The cast fails if the layout root is not a LinearLayout. Any id not found leaves its
        // field null.
        return new ActivityCourseDetailBinding((LinearLayout) rootView, rootView.findViewById(R.id.videoPlayer),
                rootView.findViewById(R.id.tvCourseDetailPrice), rootView.findViewById(R.id.tvCourseDetailStudyCount),
                rootView.findViewById(R.id.tlCourseDetail), rootView.findViewById(R.id.viewPagerCourseDetail),
                rootView.findViewById(R.id.tvCourseDetailContactService),
                rootView.findViewById(R.id.tvCourseDetailSwitchKeMu), rootView.findViewById(R.id.tvCourseDetailBuy));
    }
}
