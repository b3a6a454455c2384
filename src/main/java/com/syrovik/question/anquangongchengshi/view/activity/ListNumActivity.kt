/*
 * Shows the child chapters of one parent chapter, each with how many collected questions, notes or
 * wrong answers the current user has in it, and opens the next level when a row is tapped.
 * initData reads the intent extras and calls initTabData, which loads the category tabs.
 * setTabLayout then picks the first tab's typeId and calls getChapterList. That call fetches the
 * chapters, and generateListData runs one count query per chapter, adding a row only for a
 * non-zero count. A tab change stores the new typeId and repeats getChapterList, replacing
 * listChapterData so that answers still pending for the old tab are ignored.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.database.question.room.dao.ListBeanDatabaseDao
import com.syrovik.question.anquangongchengshi.database.question.room.dao.SpecialDataBaseDao
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Special
import com.syrovik.question.anquangongchengshi.databinding.ActivityListNumRecordBinding
import com.syrovik.question.anquangongchengshi.utils.LogUtils
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.generateStudyMode
import com.syrovik.question.anquangongchengshi.view.adapter.ListNumAdapter
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class ListNumActivity : BaseActivity<ActivityListNumRecordBinding>() {

    private lateinit var adapter: ListNumAdapter
    /**
     * Selects what is counted, going by the DAO each branch of generateListData queries: 1
     * collections, 2 notes, 3 wrong answers. It defaults to 0 when the extra is absent, and then
     * no count query runs.
     */
    private var typeListNum = 0
    private lateinit var database: SQLiteDatabase
    /**
     * The chapter whose children are listed; when it is null, getChapterList does nothing and the
     * list stays empty.
     */
    private var parentChapterCode: String? = null
    /**
     * Passed to generateListData, which never reads its listData parameter.
     */
    private var listNumData: List<ListNum>? = null
    /**
     * Holds the chapter list of the latest query, and its identity marks which answers are
     * current.
     */
    private var listChapterData: List<ListBean>? = null
    /**
     * Kept parallel to listNumChapterNames: both are appended together only for chapters with a
     * non-zero count, so a position means the same chapter in both.
     */
    private val listFinallyData = arrayListOf<ListNum>()
    private val listNumChapterNames = arrayListOf<ListBean>()
    /**
     * The category filter for the chapter query, also stored in preferences because the next level
     * reads it from there.
     */
    private var typeId: String? = null
    private var isNoChildChapter = false

    /**
     * Received from the caller and passed unchanged to every screen opened from here.
     */
    private var listNumParentId : Long = 0

    override fun setLayoutViewBinding(): ActivityListNumRecordBinding {
        return ActivityListNumRecordBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Assigned first because initTabData and getChapterList both query this database.
        database = DatabaseUtils.getInstance().getDatabase(this)
        val pageTitle = intent.getStringExtra(KEY_PAGE_TITLE)
        typeListNum = intent.getIntExtra(KEY_TYPE_LIST_NUM, 0)
        parentChapterCode = intent.getStringExtra(KEY_CHAPTER_CODE)

        listNumParentId = intent.getLongExtra(KEY_LIST_NUM_PARENT_ID, 0)

        // A stored value from a previous screen wins; "special" is used only when nothing is
        // stored, and the first tab replaces it anyway.
        typeId = PreferenceUtils.getInstance().typeId
        if (typeId == null) {
            typeId = "special"
        }

        initTitleBar(pageTitle ?: "", isShowProgress = true, isClose = false)
        initRecyclerView()
        initTabData()

    }

    private fun initRecyclerView() {
        binding.run {
            rvListNumRecord.layoutManager = LinearLayoutManager(this@ListNumActivity)
            // The adapter gets typeListNum as well, so it can show the count field that matches
            // the mode.
            adapter = ListNumAdapter(R.layout.item_list_num_first_level, typeListNum)
            rvListNumRecord.adapter = adapter
            adapter.run {
                // adapter item 点击
                setOnItemClickListener { _, _, position: Int ->
                    val activity = when (listNumChapterNames[position].flag) {
                        1 -> when (this@ListNumActivity.typeListNum) {
                            1 -> MyCollectionActivity::class.java
                            3 -> MyMistakesActivity::class.java
                            2 -> MyNotesActivity::class.java
                            else -> ListNumActivity::class.java
                        }
                        else -> ListNumActivity::class.java
                    }
                    val intent = Intent(this@ListNumActivity, activity)
                    intent.run {
                        putExtra(KEY_PAGE_TITLE, listNumChapterNames[position].title)
                        // The row's typeCode is the tapped chapter's code, so it becomes the
                        // parent chapter of the next screen.
                        putExtra(KEY_CHAPTER_CODE, listFinallyData[position].typeCode)
                        // Uses a literal key, not a companion constant, and passes this screen's
                        // own parent code.
                        putExtra("parentChapterCode", parentChapterCode)
                        putExtra(KEY_TYPE_LIST_NUM, this@ListNumActivity.typeListNum)
                        putExtra(KEY_LIST_NUM_ID, listFinallyData[position].id)

                        putExtra(KEY_LIST_NUM_PARENT_ID, listNumParentId)

                    }
                    startActivity(intent)
                }
            }
        }
    }

    private fun initListData() {
        getChapterList()

    }

    private fun getChapterList(){
        if (parentChapterCode != null) {
            // The chapter query runs on the IO scheduler and its result is handled on the main
            // thread, where the lists are changed.
            ListBeanDatabaseDao.getInstance().getChapterList(database, parentChapterCode, typeId).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<List<ListBean>> {
                override fun accept(t: List<ListBean>?) {
                    // Assigning a new list here makes pending answers from an older call fail the
                    // identity check in generateListData.
                    listChapterData = t
                    generateListData(listNumData, listChapterData)
                }
            })
        }
    }

    /**
     * 根据不同的条件(收藏记录、错题记录、笔记记录列表 ) 拿到题目个数
     * @param listData List<ListNum>?
     */
    private fun generateListData(listData: List<ListNum>?, chapterData: List<ListBean>?) {
        // Both lists are cleared before any query starts, so rows from the previous tab vanish
        // even if no new answer arrives.
        listFinallyData.clear()
        listNumChapterNames.clear()
        // An empty chapter list still clears the rows of the tab shown before.
        if (chapterData == null || chapterData.isEmpty()) {
            adapter.setListNumTitle(listNumChapterNames)
            adapter.setList(listFinallyData)
            return
        }

        // One query runs per chapter and each is answered once (take(1): the tables' later changes
        // would add the row again). Rows appear in the order the queries finish, which need not
        // match the chapter order. Answers for a tab left since are dropped.
        chapterData.forEach {

            // With an unknown typeListNum, no query runs and the adapter is not refreshed here.
            when (typeListNum) {
                1 -> {
                val userId: String = PreferenceUtils.getInstance().userId
                BusinessDatabase.getInstance(this).collectionDao.getCollectionListByCode(
                    userId,
                    it.code
                ).take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<Collection>> {

                        override fun accept(t: List<Collection>?) {
                            if (chapterData !== listChapterData) return
                            // For example, with chapters A, B and C whose counts are 2, 0 and 5,
                            // only A and C become rows, A with a count of 2 and C with 5.
                            if ((t?.size ?: 0) > 0) {
                                val listNum = ListNum()
                                listNum.typeCode = it.code
                                listNum.collectNum = t?.size ?: 0
                                listFinallyData.add(listNum)
                                listNumChapterNames.add(it)
                                adapter.setListNumTitle(listNumChapterNames)
                                adapter.setList(listFinallyData)
                            } else {
                                adapter.setListNumTitle(listNumChapterNames)
                                adapter.setList(listFinallyData)
                            }
                        }
                    }, object : Consumer<Throwable> {
                        // A failed count query is ignored, so that chapter is simply missing from
                        // the list.
                        override fun accept(t: Throwable?) {
                        }
                    })
            }

            3 -> {
                val userId: String = PreferenceUtils.getInstance().userId
                BusinessDatabase.getInstance(this).recordsDao.getErrorQuestionListByCode(
                    userId,
                    generateStudyMode(),
                    it.code
                ).take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<Records>> {
                        override fun accept(t: List<Records>?) {
                            if (chapterData !== listChapterData) return
                            if ((t?.size ?: 0) > 0) {
                                val listNum = ListNum()
                                listNum.typeCode = it.code
                                listNum.errorNum = t?.size ?: 0
                                listFinallyData.add(listNum)
                                listNumChapterNames.add(it)
                                adapter.setListNumTitle(listNumChapterNames)
                                adapter.setList(listFinallyData)
                            } else {
                                adapter.setListNumTitle(listNumChapterNames)
                                adapter.setList(listFinallyData)
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                        }
                    })
            }
            2 -> {
                val userId: String = PreferenceUtils.getInstance().userId
                BusinessDatabase.getInstance(this).notesDao.getNotesListByCode(
                    userId,
                    it.code
                ).take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<Notes>> {
                        override fun accept(t: List<Notes>?) {
                            if (chapterData !== listChapterData) return
                            if ((t?.size ?: 0) > 0) {
                                val listNum = ListNum()
                                listNum.typeCode = it.code
                                listNum.noteNum = t?.size ?: 0
                                listFinallyData.add(listNum)
                                listNumChapterNames.add(it)
                                adapter.setListNumTitle(listNumChapterNames)
                                adapter.setList(listFinallyData)
                            } else {
                                adapter.setListNumTitle(listNumChapterNames)
                                adapter.setList(listFinallyData)
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                        }
                    })
            }

        }
        }
    }
    private fun initTabData() {
        // The tab query runs on the IO scheduler and its result is handled on the main thread,
        // since setTabLayout builds views.
        SpecialDataBaseDao.getInstance()
            .getHomPageSpecialList(database, parentChapterCode).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ArrayList<Special>> {
                override fun accept(t: ArrayList<Special>?) {
                    setTabLayout(t)
                }
            })
    }
    /**
     * 设置tab布局
     * @param specials
     */
    private fun setTabLayout(specials: ArrayList<Special>?) {
        // Without categories the tab bar is hidden, and the list still loads with the typeId read
        // in initData.
        if (specials == null || specials.isEmpty()) {
            binding.tlListNumRecord.visibility = View.GONE
        } else {
            binding.tlListNumRecord.visibility = View.VISIBLE
            for (i in 0 until specials.size) {
                // Only the first category sets typeId here, so the first load below uses the tab
                // shown first.
                if (i == 0) {
                    typeId = specials[i].typeId
                    // Stored like a tab change, since the next level reads the stored typeId.
                    PreferenceUtils.getInstance().typeId = typeId
                }
                val tab = binding.tlListNumRecord.newTab()
                tab.text = specials[i].typeName
                // The tag carries the typeId, which onTabSelected reads back with a cast to
                // String.
                tab.tag = specials[i].typeId
                binding.tlListNumRecord.addTab(tab)
            }
        }
        // The listener is added only after the tabs, so selecting the first tab while building
        // does not trigger a load; initListData below makes the first one.
        binding.tlListNumRecord.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                LogUtils.logInfo("==================" + tab?.tag)
                typeId = tab?.tag as String?
                PreferenceUtils.getInstance().typeId = typeId
                // Each tab change reloads the chapters with the new typeId, replacing
                // listChapterData.
                getChapterList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Runs after the first typeId is set, so the first chapter query matches the first tab.
        initListData()

    }

    override fun onBack() {
        super.onBack()
        // After the base handling, the screen is closed, returning to the previous level.
        finish()
    }

    /**
     * Intent extra keys shared by the screens this activity starts and by itself when it reads its
     * own extras.
     */
    companion object {
        const val KEY_PAGE_TITLE = "pageTitle"
        const val KEY_CHAPTER_CODE = "chapterCode"
        const val KEY_TYPE_LIST_NUM = "typeListNum"
        const val KEY_LIST_NUM_ID = "listNumId"

        const val KEY_LIST_NUM_PARENT_ID = "listNumParentId"

    }
}
