/*
 * Builds a RecyclerView in code and fills it from getCourseVideoList for the classParentId passed
 * through newInstance. The adapter is a field, so it lives as long as the fragment, while the
 * request is sent again every time the view is created. A failed request leaves the list as it was
 * and shows the error message.
 */
package com.syrovik.question.anquangongchengshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.base.BaseObserver
import com.syrovik.question.anquangongchengshi.network.entity.CourseVideoBean
import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.activity.CourseDetailActivity

/**
 * The course page's second tab: the course's videos from the server, one title a row. A tap plays
 * the video in the hosting CourseDetailActivity.
 */
class CourseListFragment : Fragment() {

    /**
     * Uses the platform one-line layout, binding only the title into its text1 view.
     */
    private val adapter = object : BaseQuickAdapter<CourseVideoBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: CourseVideoBean) {
            holder.setText(android.R.id.text1, item.title)
        }
    }

    /**
     * Each call builds a new RecyclerView but reuses the same adapter and sets its click listener
     * again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // The cast requires the fragment to be hosted by CourseDetailActivity; any other host
        // throws ClassCastException on a tap.
        adapter.setOnItemClickListener { _, _, position ->
            val video = adapter.getItem(position)
            (requireActivity() as CourseDetailActivity).startPlayVideo(video.videoUrl, video.title)
        }
        // The result replaces the whole list through setList, so repeated view creation does not
        // duplicate rows.
        NetworkRequestUtils.getInstance().getService(APIService::class.java)
            .getCourseVideoList(requireArguments().getString(KEY_CLASS_PARENT_ID))
            .compose(NetworkRequestUtils.getInstance().schedulersTransform(object : BaseObserver<List<CourseVideoBean>>() {
                override fun onSuccess(data: List<CourseVideoBean>) {
                    adapter.setList(data)
                }

                // e.msg is shown as a toast and no retry is made.
                override fun onFail(e: HandleHttpException.ResponseException) {
                    toast(e.msg)
                }
            }))
        return recyclerView
    }

    companion object {
        const val KEY_CLASS_PARENT_ID = "classParentId"

        /**
         * Only classParentId is kept: the outline lists the course's videos and shows neither the
         * course name nor its price.
         */
        fun newInstance(classParentId: String, className: String, salePrice: String) = CourseListFragment().apply {
            arguments = Bundle().apply { putString(KEY_CLASS_PARENT_ID, classParentId) }
        }
    }
}
