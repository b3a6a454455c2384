/*
 * Loads a drawable by resource id using the application context, so callers need no Context of
 * their own.
 */
package com.syrovik.question.anquangongchengshi.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.syrovik.question.anquangongchengshi.MyApplication;

public class ResourceUtils {

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MyApplication.getContext(), resId);
    }
}
