/*
 * Builds a padded TextView in a ScrollView listing the teachers decoded with Gson from the JSON
 * array passed through newInstance.
 */
package com.syrovik.question.anquangongchengshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.syrovik.question.anquangongchengshi.network.entity.TeacherBean

/**
 * The course page's third tab: each teacher's name and introduction. An empty JSON string means
 * the course names no teachers.
 */
class CourseTeacherFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val json = requireArguments().getString(KEY_TEACHERS_JSON)
        // Null as well as empty skips Gson; otherwise the string must be a JSON array of
        // TeacherBean, and "[]" also ends in the placeholder text.
        val teachers = if (json.isNullOrEmpty()) emptyArray<TeacherBean>() else Gson().fromJson(json, Array<TeacherBean>::class.java)
        val textView = TextView(requireContext())
        textView.setPadding(32, 32, 32, 32)
        // Two teachers A (intro x) and B (intro y) give "A\nx\n\nB\ny", with a blank line between
        // entries.
        textView.text = if (teachers.isEmpty()) "暂无老师介绍"
        else teachers.joinToString("\n\n") { "${it.name}\n${it.introduce}" }
        return ScrollView(requireContext()).apply { addView(textView) }
    }

    companion object {
        const val KEY_TEACHERS_JSON = "teachersJson"

        fun newInstance(teachersJson: String) = CourseTeacherFragment().apply {
            arguments = Bundle().apply { putString(KEY_TEACHERS_JSON, teachersJson) }
        }
    }
}
