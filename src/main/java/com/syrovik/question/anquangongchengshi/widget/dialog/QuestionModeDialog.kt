/*
 * A title-less dialog with three mode rows. Tapping the row at index i stores i + 1 as
 * ConstantUtils' current mode and copies the count type from setDefaultCountType into
 * ConstantUtils' current count. It then dismisses the dialog and notifies the listener.
 * setDefaultModeType gives the row whose index + 1 equals the given mode the highlight colour and
 * the other rows the plain colour. The setters return the dialog so calls chain after
 * create(context).
 */
package com.syrovik.question.anquangongchengshi.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Window
import android.widget.TextView
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils

/**
 * 答题模式选择：自学模式(1)、刷题模式(2)、背景模式(3)
 */
class QuestionModeDialog private constructor(context: Context) : Dialog(context) {

    interface IQuestionModeSelectedLister {
        fun onQuestionModeSelected()
    }

    private val modeViewIds = intArrayOf(R.id.tvQuestionModeStudy, R.id.tvQuestionModeBrush, R.id.tvQuestionModeRecite)
    /**
     * Stays 0 unless setDefaultCountType is called before a row is tapped, and that 0 is then
     * written to ConstantUtils.
     */
    private var countType = 0
    private var listener: IQuestionModeSelectedLister? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_question_mode)
        modeViewIds.forEachIndexed { index, id ->
            findViewById<TextView>(id)!!.setOnClickListener {
                // Modes are 1-based: the first row stores 1 and the third stores 3, matching the
                // values setDefaultModeType compares against.
                ConstantUtils.DEFAULT_QUESTION_TYPE_CURRENT_MODE = index + 1
                ConstantUtils.DEFAULT_QUESTION_COUNT_TYPE_CURRENT_COUNT = countType
                dismiss()
                listener?.onQuestionModeSelected()
            }
        }
    }

    fun setDefaultCountType(countType: Int): QuestionModeDialog {
        this.countType = countType
        return this
    }

    /**
     * 当前模式高亮显示
     */
    fun setDefaultModeType(modeType: Int): QuestionModeDialog {
        modeViewIds.forEachIndexed { index, id ->
            findViewById<TextView>(id)!!.setTextColor(Color.parseColor(if (index + 1 == modeType) "#2196F3" else "#333333"))
        }
        return this
    }

    fun setSelectedListener(listener: IQuestionModeSelectedLister): QuestionModeDialog {
        this.listener = listener
        return this
    }

    companion object {
        fun create(context: Context): QuestionModeDialog {
            return QuestionModeDialog(context)
        }
    }
}
