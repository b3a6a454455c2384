/*
 * Short toasts via the application context; study mode 1 stays 1 and any other mode becomes 2.
 */
package com.syrovik.question.anquangongchengshi.utils

import android.widget.Toast
import com.syrovik.question.anquangongchengshi.MyApplication

fun toast(msg: String?) {
    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show()
}

/**
 * 做题记录所属的学习模式：自学模式为1，其余为2
 */
fun generateStudyMode(): Int = if (ConstantUtils.DEFAULT_QUESTION_TYPE_CURRENT_MODE == 1) 1 else 2
