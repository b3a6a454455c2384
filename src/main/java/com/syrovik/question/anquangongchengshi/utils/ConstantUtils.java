/*
 * Holds app-wide values; the two mutable ints are shared static state, and Utils.kt reads the mode
 * to pick the study mode.
 */
package com.syrovik.question.anquangongchengshi.utils;

public class ConstantUtils {

    /**
     * 订单标题前缀
     */
    public static final String TITLE_ORDER_PREFIX = "安全工程师-";

    /**
     * 当前做题模式：1 自学模式，2 刷题模式，3 背景模式
     */
    public static int DEFAULT_QUESTION_TYPE_CURRENT_MODE = 1;

    /**
     * 当前每次做题数量类型
     */
    public static int DEFAULT_QUESTION_COUNT_TYPE_CURRENT_COUNT = 1;
}
