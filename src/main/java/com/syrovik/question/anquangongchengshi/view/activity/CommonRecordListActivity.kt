/*
 * Provides one screen shape for the collection, notes and mistakes lists, with each subclass
 * supplying only how its rows are read and removed in the business database. initData opens the
 * database, wires the list and the two buttons, then subscribes to the subclass's Flowable for the
 * user from preferences and the chapter from the intent. The edit button toggles the adapter's
 * delete state and the delete button removes the selected rows together; the list then updates
 * through the Flowable, not through the adapter.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.databinding.ActivityCommonRecordListBinding
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.generateStudyMode
import com.syrovik.question.anquangongchengshi.view.activity.ListNumActivity.Companion.KEY_CHAPTER_CODE
import com.syrovik.question.anquangongchengshi.view.activity.ListNumActivity.Companion.KEY_PAGE_TITLE
import com.syrovik.question.anquangongchengshi.view.adapter.CommonRecordListAdapter
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 收藏、笔记、错题列表的公共页面：编辑进入删除状态，删除移除选中条目
 */
abstract class CommonRecordListActivity<T : Any> : BaseActivity<ActivityCommonRecordListBinding>() {

    private lateinit var adapter: CommonRecordListAdapter<T>
    /**
     * Assigned in initData before getList is called, so subclass overrides of getList and
     * removeItem can use it; reading it any earlier throws.
     */
    protected lateinit var business: BusinessDatabase

    /**
     * Must return a stream that emits again after rows change, since deletion relies on that to
     * refresh the screen.
     */
    abstract fun getList(userId: String, chapterCode: String): Flowable<List<T>>

    /**
     * Removes one row; called once for every selected item, and all those calls run merged.
     */
    abstract fun removeItem(item: T): Completable

    override fun setLayoutViewBinding(): ActivityCommonRecordListBinding {
        return ActivityCommonRecordListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar(intent.getStringExtra(KEY_PAGE_TITLE) ?: "")
        business = BusinessDatabase.getInstance(this)
        adapter = CommonRecordListAdapter(R.layout.item_common_record_list, DatabaseUtils.getInstance().getDatabase(this))
        binding.rvCommonRecordList.layoutManager = LinearLayoutManager(this)
        binding.rvCommonRecordList.adapter = adapter
        binding.tvCommonRecordListEdit.setOnClickListener(this)
        binding.tvCommonRecordListDelete.setOnClickListener(this)
        // 删除后Flowable重新发射，列表随之重绘
        getList(PreferenceUtils.getInstance().userId, intent.getStringExtra(KEY_CHAPTER_CODE) ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.setList(it) }
    }

    /**
     * Keeps the adapter state, the button label and the delete button's visibility in step; for
     * example true gives the label 取消 and a visible delete button.
     */
    private fun setDeleteMode(isDelete: Boolean) {
        adapter.setReadyDeleteItems(isDelete)
        binding.tvCommonRecordListEdit.text = if (isDelete) "取消" else "编辑"
        binding.tvCommonRecordListDelete.visibility = if (isDelete) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvCommonRecordListEdit -> setDeleteMode(!adapter.isReadyDeleteStatus())
            R.id.tvCommonRecordListDelete -> {
                // Completable.merge subscribes to all removals at once and completes after the
                // last one; with nothing selected it completes at once and just leaves delete
                // mode.
                Completable.merge(adapter.getSelectedItems().map { removeItem(it) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { setDeleteMode(false) }
            }
        }
    }
}

class MyCollectionActivity : CommonRecordListActivity<Collection>() {
    override fun getList(userId: String, chapterCode: String) = business.collectionDao.getCollectionList(userId, chapterCode)
    override fun removeItem(item: Collection) = business.collectionDao.removeCollection(item)
}

class MyNotesActivity : CommonRecordListActivity<Notes>() {
    override fun getList(userId: String, chapterCode: String) = business.notesDao.getNotesList(userId, chapterCode)
    override fun removeItem(item: Notes) = business.notesDao.removeNotes(item)
}

class MyMistakesActivity : CommonRecordListActivity<Records>() {
    /**
     * Mistakes are filtered by the current study mode as well as by user and chapter, unlike the
     * other two lists.
     */
    override fun getList(userId: String, chapterCode: String) =
        business.recordsDao.getErrorQuestionList(userId, generateStudyMode(), chapterCode)
    override fun removeItem(item: Records) = business.recordsDao.removeRecord(item)
}
