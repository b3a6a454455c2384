/*
 * Builds the practice home tab: one RecyclerView shows a row of special entries with a progress
 * summary, then a member/title row, then the chapter list for the selected subject. Database reads
 * run as Rx streams on the io scheduler and are delivered on the main thread. Chapter rows and
 * per-user count rows arrive separately, and generateListData joins them whenever either side
 * lands. Subject changes and resumes go through initDefaultTypeId, which stores the default type
 * id and then reloads specials, chapters and totals. Several callbacks read the subject code from
 * PreferenceUtils at run time, so it must be stored before those reloads start.
 */
package com.syrovik.question.anquangongchengshi.view.fragment

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.database.question.room.dao.ListBeanDatabaseDao
import com.syrovik.question.anquangongchengshi.database.question.room.dao.SpecialDataBaseDao
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Special
import com.syrovik.question.anquangongchengshi.databinding.FragmentTabQuestionBankBinding
import com.syrovik.question.anquangongchengshi.entity.HomePageMultiItem
import com.syrovik.question.anquangongchengshi.entity.KeMuBean
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils
import com.syrovik.question.anquangongchengshi.utils.LogUtils
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.generateStudyMode
import com.syrovik.question.anquangongchengshi.view.activity.AnswerQuestionActivity
import com.syrovik.question.anquangongchengshi.view.activity.ChapterListActivity
import com.syrovik.question.anquangongchengshi.view.activity.ListNumActivity
import com.syrovik.question.anquangongchengshi.view.activity.MainActivity
import com.syrovik.question.anquangongchengshi.view.activity.MemberCenterActivity
import com.syrovik.question.anquangongchengshi.view.activity.PractiseHistoryActivity
import com.syrovik.question.anquangongchengshi.view.adapter.ChapterListAdapter
import com.syrovik.question.anquangongchengshi.view.adapter.HomePageSpecialAdapter
import com.syrovik.question.anquangongchengshi.view.adapter.VipChapterTitleLayoutAdapter
import com.syrovik.question.anquangongchengshi.view.base.BaseFragment
import com.syrovik.question.anquangongchengshi.widget.dialog.QuestionModeDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 练习页面
 */
class TabHomePageFragment : BaseFragment<FragmentTabQuestionBankBinding>(), MainActivity.IKeMuChangedListener {

    private lateinit var specialAdapter: HomePageSpecialAdapter
    private lateinit var chapterListAdapter: ChapterListAdapter
    /**
     * Opened in initData; any DAO call made before that receives null.
     */
    private var database: SQLiteDatabase? = null
    /**
     * Null means the chapter rows for the current subject are not loaded yet. getChapterList
     * resets it before each reload.
     */
    private var listChapterData: List<ListBean>? = null
    /**
     * Last per-user count rows, kept so that getChapterList can match them again once chapters
     * arrive.
     */
    private var listNumData: List<ListNum>? = null
    private lateinit var vipChapterTitleAdapter: VipChapterTitleLayoutAdapter
    private lateinit var adapter: ConcatAdapter

    /**
     * Stays empty until getHomePageListData runs, and onResume reads that as "home data not built
     * yet".
     */
    private var defaultSecondKeMuCode = ""
    /**
     * Reused buffer of count rows whose chapter is flagged 1. It is cleared on every rebuild, so
     * it never mixes rows from two subjects.
     */
    private val listFinallyData = ArrayList<ListNum>()
    /**
     * Registered as a field initializer so it exists before the fragment starts, which
     * ActivityResult registration requires.
     */
    private val startToAnswerQuestion =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result redraws the chapter rows so that they show progress made in
                // the answer screen.
                chapterListAdapter.notifyDataSetChanged()
            }
        }

    override fun setLayoutViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTabQuestionBankBinding {
        return FragmentTabQuestionBankBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: the adapters must exist before any query callback touches them, and the
     * database must be open before the chapter query runs.
     */
    override fun initData() {
        binding.also {
            it.rlTabHomeTitleBar.setOnClickListener(this)
        }

        initRecyclerView()

        database = DatabaseUtils.getInstance().getDatabase(requireContext())
        listChapterData = null
        // The same subject as the count queries: MainActivity stores it before this runs.
        ListBeanDatabaseDao.getInstance().getChapterListByTypeCode(database, PreferenceUtils.getInstance().cacheKeMuCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { beanList ->
                listChapterData = beanList
                // Totals are loaded only after chapters, so the first count join already has
                // chapter rows to match against.
                getAllQuestionCount()
            }
    }

    /**
     * The adapters are stacked in one ConcatAdapter in this order: specials, the title row, then
     * chapters.
     */
    private fun initRecyclerView() {
        binding.rvHomePage.layoutManager = LinearLayoutManager(requireContext())
        specialAdapter = HomePageSpecialAdapter(R.layout.item_home_page_type_special_layout)
        specialAdapter.setSpecialClickerListener(object : HomePageSpecialAdapter.ISpecialItemClickListener {
            override fun onClickSpecial(specialName: String?, bean: Special) {
                // The six fixed names appended by buildSpecialData open their own pages. Any other
                // name, or a null name, falls through to the chapter page of that special.
                specialName?.let {
                    when (specialName) {
                        "练题历史" -> {
                            skipToPractiseHistoryPage()
                            return
                        }
                        "每日一练" -> {
                            skipToEverydayPractisePage()
                            return
                        }
                        "我的错题" -> {
                            skipToMyMistakesPage()
                            return
                        }
                        "我的收藏" -> {
                            skipToMyCollectionPage()
                            return
                        }
                        "我的笔记" -> {
                            skipToMyNotesPage()
                            return
                        }
                        "会员中心" -> {
                            skipToVipCenterPage()
                            return
                        }
                    }

                }
                skipToChapterPage(bean)
            }

        })
        chapterListAdapter = ChapterListAdapter(R.layout.item_chapter_list)
        // Any mode value other than 1 maps to 2. For example, 0 becomes 2.
        chapterListAdapter.setAnswerQuestionMode(
            if (ConstantUtils.DEFAULT_QUESTION_TYPE_CURRENT_MODE == 1)
                1
            else 2
        )
        chapterListAdapter.setOnItemClickListener { adapter, view, position ->
            val listBean = adapter.data[position] as ListBean
            val topicCode = listBean.code
            val topicTitle = listBean.title
            val practiceType = listBean.practiceType
            val totalNum = listBean.subjectNum
            // practiceType 1 goes straight to answering. Every other value, including 0, opens the
            // chapter list first.
            val practiceMode = if (practiceType == 1) 1
            else 0
            // Restores the default type id, because tapping a special replaces it with that
            // special's own id.
            PreferenceUtils.getInstance().setTypeId(PreferenceUtils.getInstance().defaultTypeId)

            val intent = Intent(requireContext(), if (practiceMode == 0) ChapterListActivity::class.java
            else AnswerQuestionActivity::class.java)
            intent.putExtra("topicCode", topicCode)
            intent.putExtra("topicTitle", topicTitle)
            intent.putExtra("questionTotalCount", totalNum)
            intent.putExtra("questionSingle", "all")
            // The record mode is read from the adapter, so it is the value set when the adapter
            // was created.
            intent.putExtra("questionRecordMode", chapterListAdapter.getAnswerQuestionMode())
            startToAnswerQuestion.launch(intent)
        }

        // A single item gives the title row exactly one view.
        val itemTypes = listOf(
            HomePageMultiItem("", 2)
        )
        vipChapterTitleAdapter = VipChapterTitleLayoutAdapter(itemTypes)
        vipChapterTitleAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.buyLayOut -> {
                    // Both buy views open the member center.
                    startActivity(Intent(context, MemberCenterActivity::class.java))
                }
                R.id.btnItemVipBuy -> {
                    startActivity(Intent(context, MemberCenterActivity::class.java))
                }
                R.id.tvItemCategoryTitleQuestionMode -> {
                    // The dialog starts from the current mode and count constants. After a
                    // selection, only the title row is redrawn.
                    QuestionModeDialog.create(requireContext())
                        .setDefaultCountType(ConstantUtils.DEFAULT_QUESTION_COUNT_TYPE_CURRENT_COUNT)
                        .setDefaultModeType(ConstantUtils.DEFAULT_QUESTION_TYPE_CURRENT_MODE)
                        .setSelectedListener(object : QuestionModeDialog.IQuestionModeSelectedLister {
                            override fun onQuestionModeSelected() {
                                vipChapterTitleAdapter.notifyDataSetChanged()
                            }
                        })
                        .show()
                }
            }
        }
        adapter = ConcatAdapter(specialAdapter, vipChapterTitleAdapter, chapterListAdapter)
        binding.rvHomePage.adapter = adapter
    }

    /**
     * Stores the special's typeId before starting, so the chapter screen works under that type
     * rather than the default.
     */
    private fun skipToChapterPage(bean: Special) {
        context?.also { ctx ->
            val intent = Intent(ctx, ChapterListActivity::class.java)
            intent.putExtra("topicCode", bean.typeCode)
            intent.putExtra("topicTitle", bean.typeName)
            PreferenceUtils.getInstance().setTypeId(bean.typeId)
            startActivity(intent)
        }
    }

    /**
     * Counts are filtered by study mode and user id. The error handler is empty, so a failure
     * leaves the zeros that getAllQuestionCount just set.
     */
    private fun getListNum() {
        context?.also {
            val businessDatabase = BusinessDatabase.getInstance(it)
            businessDatabase.getListNumDao().getListNum(generateStudyMode(), PreferenceUtils.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    listNumData = list
                    // Filters against whatever listChapterData holds when this query returns.
                    // getChapterList sets it to null until its own query finishes, and matches
                    // these rows again then.
                    generateListData(list, listChapterData)
                }, {
                })
        }
    }

    /**
     * Keeps a count row when its typeCode equals a chapter code and that chapter's flag is 1. A
     * row is added once per matching chapter. If either side is null or empty, the buffer stays
     * empty and the summary shows zeros.
     */
    private fun generateListData(listData: List<ListNum>?, chapterData: List<ListBean>?) {
        listFinallyData.clear()
        if (listData != null && listData.isNotEmpty()
            && chapterData != null && chapterData.isNotEmpty()
        ) {
            listData.forEach { list ->
                chapterData.forEach { chapter ->
                    if (TextUtils.equals(list.typeCode, chapter.code)
                        && chapter.flag == 1
                    ) {
                        listFinallyData.add(list)
                    }
                }
            }
        }
        // Runs on every call, even when nothing matched, so stale numbers from a previous subject
        // are cleared.
        setQuestionCount()
    }

    /**
     * Clearing first makes a count result that arrives mid-load match nothing, rather than
     * matching the old subject's chapters.
     */
    private fun getChapterList() {
        listChapterData = null
        ListBeanDatabaseDao.getInstance().getChapterListByTypeCode(database,
            PreferenceUtils.getInstance().cacheKeMuCode
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { beanList ->
                listChapterData = beanList
                // Counts that arrived while the chapters were loading are matched again.
                generateListData(listNumData, beanList)
            }
    }

    /**
     * Resets the summary to zeros before loading counts, so the row never shows the previous
     * subject's progress.
     */
    private fun getAllQuestionCount() {
        ListBeanDatabaseDao.getInstance().getQuestionList(database, PreferenceUtils.getInstance().cacheKeMuCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { total ->
                specialAdapter.setTotalNum(total.toString())
                specialAdapter.setAlreadyNum("0")
                specialAdapter.setRightNum("0")
                specialAdapter.setRightPercent("0%")
                getListNum()
            }
    }

    /**
     * Sums done and wrong counts over the matched rows. Correct answers are done minus wrong.
     */
    private fun setQuestionCount() {
        if (listFinallyData.isNotEmpty()) {
            var totalErrorNum = 0
            var totalReadyNum = 0
            listFinallyData.forEach {
                totalErrorNum += it.errorNum
                totalReadyNum += it.readyNum
            }
            val totalRightNum = totalReadyNum - totalErrorNum
            specialAdapter.setAlreadyNum(totalReadyNum.toString())
            specialAdapter.setRightNum(totalRightNum.toString())
            //BigDecimal 保留2位小数
            val rightDecimal = BigDecimal(totalRightNum)
            val readyDecimal = BigDecimal(totalReadyNum)
            // The ratio is rounded HALF_UP to 2 places and then scaled. For example, 5 right of 8
            // gives 0.625, which becomes 0.63 and then 63.00, shown as "63.00 %". Zero done
            // answers are guarded, so the division never sees a zero divisor.
            val result: BigDecimal = if (totalReadyNum == 0) BigDecimal.ZERO
            else rightDecimal.divide(readyDecimal, 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100))
            LogUtils.logInfo("正确率： $result")
            specialAdapter.setRightPercent(result.toString() + " %")
        } else {
            specialAdapter.setAlreadyNum("0")
            specialAdapter.setRightNum("0")
            specialAdapter.setRightPercent("0%")
        }
        // The summary is read in convert, so the row is redrawn with the new numbers.
        specialAdapter.notifyDataSetChanged()
    }

    /**
     * Passes defaultSecondKeMuCode twice, so this depends on getHomePageListData having run for
     * the current subject.
     */
    private fun skipToEverydayPractisePage() {
        context?.also {
            AnswerQuestionActivity.skipToAnswerQuestionPage(
                it,
                defaultSecondKeMuCode,
                10,
                6,
                "每日一练",
                -1,
                "a",
                0L,
                "all",
                "",
                defaultSecondKeMuCode
            )
        }
    }

    private fun skipToVipCenterPage() {
        context?.also {
            startActivity(Intent(it, MemberCenterActivity::class.java))
        }
    }

    /**
     * The collection, mistakes and notes pages share ListNumActivity and differ only by title and
     * typeListNum.
     */
    private fun skipToMyCollectionPage() {
        context?.also {
            val intent = Intent(it, ListNumActivity::class.java)
            intent.putExtra("pageTitle", "我的收藏")
            intent.putExtra("chapterCode", PreferenceUtils.getInstance().cacheKeMuCode)
            intent.putExtra("typeListNum", 1)
            startActivity(intent)
        }

    }

    private fun skipToMyMistakesPage() {
        context?.also {
            val intent = Intent(it, ListNumActivity::class.java)
            intent.putExtra("pageTitle", "我的错题")
            intent.putExtra("chapterCode", PreferenceUtils.getInstance().cacheKeMuCode)
            intent.putExtra("typeListNum", 3)
            startActivity(intent)
        }
    }

    private fun skipToMyNotesPage() {
        context?.also {
            val intent = Intent(it, ListNumActivity::class.java)
            intent.putExtra("pageTitle", "我的笔记")
            intent.putExtra("chapterCode", PreferenceUtils.getInstance().cacheKeMuCode)
            intent.putExtra("typeListNum", 2)
            startActivity(intent)
        }
    }

    private fun skipToPractiseHistoryPage() {
        context?.also {
            val intent = Intent(it, PractiseHistoryActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Recording the code here also switches onResume to its refresh-only branch from then on.
     */
    @Synchronized
    private fun getHomePageListData(secondKeMu: KeMuBean) {
        defaultSecondKeMuCode = secondKeMu.typeCode
        binding.tvTabStudyTitle.text = secondKeMu.typeDesc
        SpecialDataBaseDao.getInstance().getHomPageSpecialList(database, secondKeMu.typeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                buildSpecialData(list)
            }
        getHomePageChapterList(secondKeMu)
    }

    /**
     * Takes the type id from the first database row before the fixed entries are appended, so it
     * never comes from one of those entries.
     */
    private fun buildSpecialData(specials: ArrayList<Special>) {
        PreferenceUtils.getInstance().setTypeId(specials[0].typeId)

        specials.add(Special(typeName = "练题历史"))
        specials.add(Special(typeName = "每日一练"))
        specials.add(Special(typeName = "我的错题"))
        specials.add(Special(typeName = "我的收藏"))
        specials.add(Special(typeName = "我的笔记"))
        specials.add(Special(typeName = "会员中心"))
        // Wrapped as a one-element list, so the adapter holds the whole special row as a single
        // item.
        listOf(
            specials
        ).also {
            specialAdapter.setList(it)
        }
    }

    /**
     * Filters by the default type id, which initDefaultTypeId stores before this call is reached.
     */
    private fun getHomePageChapterList(secondKeMu: KeMuBean) {
        ListBeanDatabaseDao.getInstance().getHomePageChapterList(
            database, secondKeMu.typeCode,
            PreferenceUtils.getInstance().defaultTypeId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                chapterListAdapter.setList(it)
            }
    }

    companion object {
        const val KEY_CODE_SECOND_KE_MU = "codeSecondKeMu"
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Anchors MainActivity's subject popup to the title bar.
            R.id.rlTabHomeTitleBar -> {
                (requireActivity() as MainActivity).showKeMuPopup(binding.rlTabHomeTitleBar)
            }
        }
    }

    /**
     * Takes the type id of the first special row for the subject, so the query must return at
     * least one row. The three reloads start only after that id is stored, because
     * getHomePageChapterList reads it.
     */
    private fun initDefaultTypeId(keMuBean: KeMuBean) {
        SpecialDataBaseDao.getInstance().getHomPageSpecialList(database, keMuBean.typeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                PreferenceUtils.getInstance().defaultTypeId = list[0].typeId
                getHomePageListData(keMuBean)
                getAllQuestionCount()
                getChapterList()
            }
    }

    override fun onSecondKeMuChanged(keMuBean: KeMuBean) {
        // Stored first, because the reloads read cacheKeMuCode when their queries run.
        PreferenceUtils.getInstance().cacheKeMuCode = keMuBean.typeCode
        initDefaultTypeId(keMuBean)
        PreferenceUtils.getInstance().setDefaultTypeCode(keMuBean.typeCode)
        PreferenceUtils.getInstance().setDefaultTypeName(keMuBean.typeDesc)
    }

    /**
     * On first show, or before any subject has been applied, it initializes from MainActivity's
     * current subject if there is one. Otherwise it only refreshes totals and chapters, so
     * progress made elsewhere appears.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(defaultSecondKeMuCode)) {
            (requireActivity() as MainActivity).currentSecondKeMu?.also { initDefaultTypeId(it) }
        } else {
            getAllQuestionCount()
            getChapterList()
        }
        updateCurrentQuestionMode()
    }

    /**
     * Called on every resume, so the title row reflects a mode changed on another screen.
     */
    private fun updateCurrentQuestionMode() {
        vipChapterTitleAdapter.updateCurrentModeText()
    }

}
