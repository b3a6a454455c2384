/*
 * Builds its view in code: a padded TextView inside a ScrollView, showing the text passed through
 * newInstance.
 */
package com.syrovik.question.anquangongchengshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The course page's first tab: the course introduction as plain text.
 */
class CourseIntroduceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val textView = TextView(requireContext())
        // setPadding takes pixels, so 32 is not scaled for screen density.
        textView.setPadding(32, 32, 32, 32)
        // requireArguments throws if the fragment was created without an arguments bundle.
        textView.text = requireArguments().getString(KEY_INTRODUCE)
        return ScrollView(requireContext()).apply { addView(textView) }
    }

    companion object {
        const val KEY_INTRODUCE = "introduce"

        fun newInstance(introduce: String) = CourseIntroduceFragment().apply {
            arguments = Bundle().apply { putString(KEY_INTRODUCE, introduce) }
        }
    }
}
