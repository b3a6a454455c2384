/*
 * Fetches the course list from the server when show() is called. On success it builds a
 * single-choice AlertDialog with one row per course, labelled with the type description and class
 * name, and checks the row matching the course given to setCourse. Confirming a different row
 * saves that course's JSON through PreferenceUtils.setCourseDetail and then calls the listener's
 * onConfirm. A network failure only toasts its message and shows no dialog. The setters return the
 * instance through apply, so create(activity).setCourse(c).setListener(l).show() chains.
 */
package com.syrovik.question.anquangongchengshi.widget.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.base.BaseObserver
import com.syrovik.question.anquangongchengshi.network.entity.KeMuCourseBean
import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.helper.ACommonConfirmMode

/**
 * Lists the subjects' courses from the server with the current course checked. Confirming another
 * course stores its JSON as the course detail and calls the listener.
 */
class CourseKemuSwitchDialog private constructor(private val activity: Activity) {

    private var listener: ACommonConfirmMode? = null
    private var course: KeMuCourseBean? = null

    fun setListener(listener: ACommonConfirmMode) = apply { this.listener = listener }

    fun setCourse(course: KeMuCourseBean) = apply { this.course = course }

    fun show() {
        NetworkRequestUtils.getInstance().getService(APIService::class.java).getCourseList()
            .compose(NetworkRequestUtils.getInstance().schedulersTransform(object : BaseObserver<List<KeMuCourseBean>>() {
                override fun onSuccess(data: List<KeMuCourseBean>) {
                    showCourses(data)
                }

                override fun onFail(e: HandleHttpException.ResponseException) {
                    toast(e.msg)
                }
            }))
    }

    private fun showCourses(courses: List<KeMuCourseBean>) {
        // indexOfFirst gives -1 when no row's classParentId equals the current one, and the list
        // then opens with no row checked; tapping a row overwrites checked.
        var checked = courses.indexOfFirst { it.classParentId == course?.classParentId }
        AlertDialog.Builder(activity)
            .setTitle("切换科目")
            .setSingleChoiceItems(courses.map { "${it.typeDesc} - ${it.className}" }.toTypedArray(), checked) { _, which ->
                checked = which
            }
            .setPositiveButton("确定") { _, _ ->
                if (checked >= 0 && courses[checked].classParentId != course?.classParentId) {
                    PreferenceUtils.getInstance().setCourseDetail(Gson().toJson(courses[checked]))
                    listener?.onConfirm()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    companion object {
        fun create(activity: Activity) = CourseKemuSwitchDialog(activity)
    }
}
