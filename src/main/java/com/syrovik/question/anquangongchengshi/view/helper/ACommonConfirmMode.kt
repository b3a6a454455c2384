package com.syrovik.question.anquangongchengshi.view.helper

/**
 * A dialog's confirm callback; callers override only what they need.
 */
open class ACommonConfirmMode {
    open fun onConfirm() {}
}
