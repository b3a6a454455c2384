/*
 * Converts dp to pixels using the screen density, rounding to nearest; 10 dp at density 1.5 gives
 * 15.
 */
package com.syrovik.question.anquangongchengshi.utils;

import com.syrovik.question.anquangongchengshi.MyApplication;

public class AndroidUtils {

    public static int dp2px(int dp) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
