/*
 * Shows one level of the chapter tree for the topic code in the intent, read from the question
 * database off the main thread and drawn on the main thread. A tap opens either the answering page
 * or another instance of this same page for the child, passing along the same set of extras, so
 * the tree is walked one activity per level. The study mode chosen at entry travels down every
 * level, and each return from a child redraws the list so done counts stay current.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.database.question.room.dao.ListBeanDatabaseDao
import com.syrovik.question.anquangongchengshi.databinding.ActivityChapterListBinding
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.generateStudyMode
import com.syrovik.question.anquangongchengshi.view.activity.AnswerQuestionActivity.Companion.KEY_QUESTION_RECORD_MODE
import com.syrovik.question.anquangongchengshi.view.activity.AnswerQuestionActivity.Companion.KEY_TOPIC_CODE
import com.syrovik.question.anquangongchengshi.view.activity.AnswerQuestionActivity.Companion.KEY_TOPIC_TITLE
import com.syrovik.question.anquangongchengshi.view.adapter.ChapterListAdapter
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 章节列表：叶子章节进入答题，其余进入下一级章节
 */
class ChapterListActivity : BaseActivity<ActivityChapterListBinding>() {

    /**
     * Assigned in initData; the result callback reads it, and children can only be launched from
     * the item listener that is set up after that assignment.
     */
    private lateinit var adapter: ChapterListAdapter

    // 返回时重绘已做数量
    private val startToNextPage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            adapter.notifyDataSetChanged()
        }

    override fun setLayoutViewBinding(): ActivityChapterListBinding {
        return ActivityChapterListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar(intent.getStringExtra(KEY_TOPIC_TITLE) ?: "")
        // 首页据此刷新
        setResult(RESULT_OK)
        adapter = ChapterListAdapter(R.layout.item_chapter_list)
        // Mode comes from the parent page, or from generateStudyMode() on the first level where
        // none was passed, and is kept on the adapter so the click listener can forward it to the
        // child.
        adapter.setAnswerQuestionMode(intent.getIntExtra(KEY_QUESTION_RECORD_MODE, generateStudyMode()))
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            // Only flag == 1 goes to answering; every other value, including 0, recurses into this
            // same activity with the child's code as the new topic.
            val intent = Intent(this, if (bean.flag == 1) AnswerQuestionActivity::class.java
            else ChapterListActivity::class.java)
            intent.putExtra(KEY_TOPIC_CODE, bean.code)
            intent.putExtra(KEY_TOPIC_TITLE, bean.title)
            intent.putExtra("questionTotalCount", bean.subjectNum)
            intent.putExtra("questionSingle", "all")
            intent.putExtra(KEY_QUESTION_RECORD_MODE, adapter.getAnswerQuestionMode())
            startToNextPage.launch(intent)
        }
        binding.rvChapterList.layoutManager = LinearLayoutManager(this)
        binding.rvChapterList.adapter = adapter

        // The topic code is null if the launcher passed none; each emitted result replaces the
        // whole list through setList.
        ListBeanDatabaseDao.getInstance().getChapterList(
            DatabaseUtils.getInstance().getDatabase(this),
            intent.getStringExtra(KEY_TOPIC_CODE), PreferenceUtils.getInstance().typeId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.setList(it) }
    }
}
