/*
 * Checks the practice screens against rows written straight into the business Room database. Study
 * counts, collections, notes and answer records are seeded through the DAOs, and each must appear
 * summed by chapter, subject, tab and study mode on the home page, count lists, chapter lists,
 * record lists and adapters. Seeding blocks until each write lands. Views are laid out 1080 pixels
 * wide and read as their visible texts joined by '|', and taps go by exact text. Every test starts
 * from resetAppState, and navigation is read from the intents the activity shadow records.
 */
package com.syrovik.question.anquangongchengshi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean
import com.syrovik.question.anquangongchengshi.network.entity.BannerBean
import com.syrovik.question.anquangongchengshi.utils.AndroidUtils.dp2px
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.view.activity.*
import com.syrovik.question.anquangongchengshi.view.adapter.BannerAdapter
import com.syrovik.question.anquangongchengshi.view.adapter.ChapterListAdapter
import com.syrovik.question.anquangongchengshi.view.adapter.CommonRecordListAdapter
import com.syrovik.question.anquangongchengshi.view.adapter.HomePageStudyNumAdapter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PracticeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls getInstance again. resetAppState clears the singleton before
     * each test, so a value taken when the test object is built would be the previous test's
     * database.
     */
    private val db get() = BusinessDatabase.getInstance(app)
    private val prefs get() = PreferenceUtils.getInstance()

    @Before fun before() = resetAppState()

    /**
     * Blocks until the write has finished on io, so the row exists before a screen queries it.
     * While a HeldIo holds io work, the write is held too and this never returns.
     */
    private fun save(c: Completable) = c.subscribeOn(Schedulers.io()).blockingAwait()
    /**
     * studyMode defaults to 1, the current mode after resetAppState; rows saved with another mode
     * stay out of the screens' counts until the mode is switched.
     */
    private fun num(code: String, ready: Int, err: Int, mode: Int = 1, id: Long = 0) = save(db.listNumDao.saveListNum(ListNum().also {
        it.id = id; it.typeCode = code; it.readyNum = ready; it.errorNum = err; it.studyMode = mode; it.userId = "0" }))
    private fun col(q: Long, code: String, all: String) = save(db.collectionDao.addCollection(Collection().also {
        it.userId = 0; it.questionId = q; it.itemCode = code; it.parentIdAll = all; it.rawAddTime = "2024-01-01 08:00" }))
    private fun rec(q: Long, code: String, all: String, right: Int, mode: Int = 1) = save(db.recordsDao.generateQuestionRecord(Records().also {
        it.userId = 0; it.questionId = q; it.itemCode = code; it.parentIdAll = all; it.isRight = right; it.studyType = mode
        it.userAnswer = "A"; it.rawAddTime = "2024-01-02 09:00" }))

    /**
     * RecyclerView adds its row views during layout, so rows and texts are read only after this;
     * the tall default lets a list place all its rows.
     */
    private fun lay(v: View, h: Int = 4000) = v.run { measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(h, EXACTLY)); layout(0, 0, 1080, h) }
    /**
     * A view that is not VISIBLE drops its whole subtree, so the result lists only what is on
     * screen, depth-first in child order.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
    private fun shown(v: View) = texts(v).joinToString("|")
    /**
     * Lays the window out again each round, since answers reaching the main looper change texts
     * and add rows; part must be a run of texts adjacent in that order.
     */
    private fun waitFor(a: Activity, part: String) = idleUntil { lay(a.window.decorView); part in shown(a.window.decorView) }
    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
    /**
     * Climbs to the nearest ancestor with a click listener, since a row may hold the listener on
     * its container rather than on the text.
     */
    private fun tap(root: View, text: String) { var v = find(root, text)!!; while (!v.hasOnClickListeners()) v = v.parent as View; v.performClick() }
    /**
     * Pops one intent per call and renders its class name plus its extras sorted by key, e.g.
     * ChapterListActivity[topicCode=km1, topicTitle=真题精选], or PractiseHistoryActivity[] without
     * extras.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity.let { i ->
        i.component!!.className.substringAfterLast('.') + i.extras?.keySet().orEmpty().sorted().map { "$it=${i.extras!!.get(it)}" } }
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { shown(rv.getChildAt(it)) }.sorted()
    private fun icon(v: View?) = shadowOf((v as ImageView).drawable).createdFromResId
    /**
     * Int values stay Int extras and anything else goes in as its string, so typeListNum arrives
     * as an Int.
     */
    private fun <T : Activity> open(c: Class<T>, vararg extras: Pair<String, Any>) = Robolectric.buildActivity(c, Intent().also { i ->
        extras.forEach { (k, v) -> if (v is Int) i.putExtra(k, v) else i.putExtra(k, v.toString()) } }).setup().get()
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test fun homeShowsSubjectSpecialsTotalsModeAndChapters() {
        // answered 3+2+4, right 9-3; the parent's own row, another subject and another mode don't count
        num("km1c1", 3, 1); num("km1c2s1", 2, 0); num("km1c2s2", 4, 2); num("km1c2", 50, 0); num("km2c1", 5, 0); num("km1c3", 7, 7, 2)
        // Created before the page starts, so each query the page issues on io waits here.
        val io = HeldIo()
        val a = home()
        while (io.run { it.drop(1) }) Unit // the fragment's first chapter query answers last
        // Then the held first query runs, with whatever its answer queues, until nothing is held;
        // the rows asserted below must survive that late answer.
        while (io.run()) Unit
        io.release()
        // 6 of 9 is 66.67 %, shown as 67.00 %, so the rate is rounded to a whole percent before
        // two decimals are printed.
        waitFor(a, "14|总题数|9|已做|6|做对|67.00 %|正确率|章节练习|真题精选|练题历史|每日一练|我的错题|我的收藏|我的笔记|会员中心|章节练习|自学模式")
        // Each chapter row shows its done count, then its total after the slash; chapter two's 6
        // is its sections' 2 + 4.
        waitFor(a, "第一章 安全生产法|3|/3|第二章 安全生产相关法律|6|/4")
        assertEquals("安全生产法律法规", a.findViewById<TextView>(R.id.tvTabStudyTitle)!!.text)
        // On the home page a chapter title has a 15 dp left margin; in the chapter list a section
        // title has 5 dp, checked in answerCardsAndChapterRows.
        assertEquals(dp2px(15), (find(a.window.decorView, "第一章 安全生产法")!!.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
    }

    @Test fun homeTapsOpenTheirPages() {
        num("km1c1", 3, 1)
        val a = home()
        waitFor(a, "会员中心|章节练习|自学模式|开通会员，解锁全部章节|立即开通|第一章 安全生产法|3|/3")
        val root = a.window.decorView
        tap(root, "真题精选")
        assertEquals("ChapterListActivity[topicCode=km1, topicTitle=真题精选]", started(a))
        // Opening a special stores its type code, km1t2 here; the chapter tap below stores km1t1.
        assertEquals("km1t2", prefs.typeId)
        tap(root, "练题历史"); assertEquals("PractiseHistoryActivity[]", started(a))
        tap(root, "每日一练")
        assertEquals("AnswerQuestionActivity[questionCount=10, subjectCode=km1, topicCode=km1, topicTitle=每日一练]", started(a))
        // typeListNum codes are mistakes 3, collections 1 and notes 2, the same ones the later
        // tests pass to ListNumActivity.
        for ((name, type) in listOf("我的错题" to 3, "我的收藏" to 1, "我的笔记" to 2)) {
            tap(root, name); assertEquals("ListNumActivity[chapterCode=km1, pageTitle=$name, typeListNum=$type]", started(a))
        }
        for (name in listOf("会员中心", "立即开通")) { tap(root, name); assertEquals("MemberCenterActivity[]", started(a)) }
        tap(root, "第二章 安全生产相关法律")
        // Chapter two, whose counts come from its sections, opens a further chapter list; chapter
        // one below opens the answer page.
        assertEquals("ChapterListActivity[questionRecordMode=1, questionSingle=all, questionTotalCount=4, topicCode=km1c2, topicTitle=第二章 安全生产相关法律]", started(a))
        assertEquals("km1t1", prefs.typeId)
        tap(root, "第一章 安全生产法")
        // Peeked first because started pops the intent, and the intent is needed again to hand a
        // result back.
        val answer = shadowOf(a).peekNextStartedActivity()
        assertEquals("AnswerQuestionActivity[questionRecordMode=1, questionSingle=all, questionTotalCount=3, topicCode=km1c1, topicTitle=第一章 安全生产法]", started(a))
        num("km1c1", 4, 1, id = 1)
        // The count changed while the answer page was open; a RESULT_OK for that request must
        // reload the row to show 4.
        shadowOf(a).receiveResult(answer, Activity.RESULT_OK, null)
        waitFor(a, "第一章 安全生产法|4|/3")
    }

    @Test fun modeDialogAndSubjectPopupReloadThePage() {
        // Saved under km2 in mode 2 only, so it reaches the totals only after both the mode and
        // the subject are switched below.
        num("km2c1", 5, 0, mode = 2)
        val a = home()
        waitFor(a, "自学模式")
        tap(a.window.decorView, "自学模式")
        val d = ShadowDialog.getLatestDialog()
        // Choosing the recite option must close the dialog and relabel the mode tab.
        d.findViewById<View>(R.id.tvQuestionModeRecite)!!.performClick()
        assertFalse(d.isShowing)
        waitFor(a, "章节练习|背景模式")
        a.findViewById<View>(R.id.rlTabHomeTitleBar)!!.performClick()
        val p = shadowOf(app).latestPopupWindow.contentView
        lay(p, 1000)
        val list = p.findViewById<RecyclerView>(R.id.rvPopupKeMu)!!
        val icons = { (0 until 2).map { icon(list.getChildAt(it).findViewById(R.id.ivItemKeMuCategoryIcon)) } }
        assertEquals(listOf(R.mipmap.ke_mu_selected, R.mipmap.ke_mu_un_selected), icons())
        // find compares whole texts, so the item's leading spaces belong in the search.
        tap(p, "  安全生产技术基础"); lay(p, 1000)
        assertEquals(listOf(R.mipmap.ke_mu_selected, R.mipmap.ke_mu_selected), icons())
        tap(p, "确定")
        // the last chosen subject, counted in the chosen mode's records
        waitFor(a, "14|总题数|5|已做|5|做对|100.00 %")
        waitFor(a, "第一章 机械安全技术")
        assertEquals("安全生产技术基础", a.findViewById<TextView>(R.id.tvTabStudyTitle)!!.text)
        assertEquals("km2", prefs.cacheKeMuCode)
    }

    @Test fun collectionCountsByTabAndLevel() {
        // Expected on the chapter tab: km1c1 has 2 and km1c2 gets 1 from its section. km1c3 shows
        // only under the second tab, and the km2 row belongs to another subject.
        col(1, "km1c1", "km1,km1c1"); col(2, "km1c1", "km1,km1c1"); col(4, "km1c2s1", "km1,km1c2,km1c2s1"); col(8, "km1c3", "km1,km1c3")
        col(15, "km2c1", "km2,km2c1")
        prefs.typeId = "km1t2" // left by an earlier special
        DatabaseUtils.getInstance().getDatabase(app).execSQL("INSERT INTO special VALUES ('km1t3', '模拟试卷', 'km1')") // no chapters yet
        val a = open(ListNumActivity::class.java, "pageTitle" to "我的收藏", "chapterCode" to "km1", "typeListNum" to 1)
        val rv = a.findViewById<RecyclerView>(R.id.rvListNumRecord)!!
        waitFor(a, "章节练习|真题精选|")
        idleUntil { lay(a.window.decorView); rv.childCount == 2 }
        col(9, "km1c3", "km1,km1c3") // a later change of the table adds no rows
        // Twenty idle rounds with 5 ms sleeps give any re-run query time to answer, so the
        // assertion would see an extra or changed row.
        repeat(20) { idleUntil { true }; Thread.sleep(5) }
        lay(a.window.decorView)
        assertEquals(listOf("第一章 安全生产法|2", "第二章 安全生产相关法律|1"), rows(rv))
        tap(rv, "第一章 安全生产法")
        assertEquals("MyCollectionActivity[chapterCode=km1c1, listNumId=0, listNumParentId=0, pageTitle=第一章 安全生产法, parentChapterCode=km1, typeListNum=1]", started(a))
        tap(rv, "第二章 安全生产相关法律")
        // A chapter with sections opens another ListNumActivity, built here from the recorded
        // intent to read its section row.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ListNumActivity::class.java.name, next.component!!.className)
        val b = Robolectric.buildActivity(ListNumActivity::class.java, next).setup().get()
        waitFor(b, "【第一节】消防法|1")
        val tabs = a.findViewById<TabLayout>(R.id.tlListNumRecord)!!
        tabs.getTabAt(1)!!.view.performClick()
        // Both km1c3 collections count, including the one added after the first load, so a tab
        // switch queries afresh.
        idleUntil { lay(a.window.decorView); rows(rv) == listOf("2023年真题|2") }
        tabs.getTabAt(2)!!.view.performClick()
        // The third special has no chapters, so the list empties rather than keeping the previous
        // tab's rows.
        idleUntil { lay(a.window.decorView); rows(rv).isEmpty() }
    }

    @Test fun notesAndMistakesCountsOpenTheirLists() {
        save(db.notesDao.addNotes(Notes().also { it.userId = 0; it.questionId = 1; it.itemCode = "km1c1"; it.parentIdAll = "km1,km1c1"; it.content = "n" }))
        // only wrong answers of the current mode are mistakes
        rec(4, "km1c2s1", "km1,km1c2,km1c2s1", 0); rec(5, "km1c2s1", "km1,km1c2,km1c2s1", 1); rec(6, "km1c2s2", "km1,km1c2,km1c2s2", 0, mode = 2)
        val n = open(ListNumActivity::class.java, "pageTitle" to "我的笔记", "chapterCode" to "km1", "typeListNum" to 2)
        waitFor(n, "第一章 安全生产法|1")
        tap(n.window.decorView, "第一章 安全生产法")
        assertEquals("MyNotesActivity", started(n).substringBefore('['))
        val m = open(ListNumActivity::class.java, "pageTitle" to "我的错题", "chapterCode" to "km1c2", "typeListNum" to 3)
        // Section one counts question 4 only. Question 5 was right and question 6 was answered in
        // mode 2, so section two gets no row, as the row list below confirms.
        waitFor(m, "【第一节】消防法|1")
        tap(m.window.decorView, "【第一节】消防法")
        assertEquals("MyMistakesActivity", started(m).substringBefore('['))
        assertEquals(listOf("【第一节】消防法|1"), rows(m.findViewById(R.id.rvListNumRecord)!!))
    }

    @Test fun answerCardsAndChapterRows() {
        val q = open(AnswerQuestionActivity::class.java, "topicCode" to "km1c1", "topicTitle" to "第一章")
        waitFor(q, "1/3")
        val options = q.findViewById<ViewGroup>(R.id.llAnswerQuestionOptions)!!
        options.getChildAt(0).performClick() // A: right
        q.findViewById<View>(R.id.btnAnswerQuestionNext)!!.performClick()
        options.getChildAt(0).performClick() // A: wrong (B)
        q.findViewById<View>(R.id.btnAnswerQuestionCard)!!.performClick()
        waitFor(q, "1|2|3")
        val cards = q.findViewById<RecyclerView>(R.id.rvAnswerQuestionCard)!!
        // Backgrounds follow each answer: right, then error, then normal for the unanswered third.
        assertEquals(listOf(R.mipmap.question_options_right, R.mipmap.question_options_error, R.mipmap.question_options_normal),
            (0 until 3).map { shadowOf(cards.getChildAt(it).background).createdFromResId })
        num("km1c2s1", 2, 0)
        prefs.typeId = "km1t1"
        val c = open(ChapterListActivity::class.java, "topicCode" to "km1c2", "topicTitle" to "第二章")
        waitFor(c, "【第一节】消防法|2|/2|【第二节】道路交通安全法|0|/2")
        assertEquals(dp2px(5), (find(c.window.decorView, "【第一节】消防法")!!.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
    }

    @Test fun recordListsShowQuestionTimeAnswerAndSelection() {
        rec(2, "km1c1", "km1,km1c1", 0); col(1, "km1c1", "km1,km1c1")
        val m = open(MyMistakesActivity::class.java, "pageTitle" to "我的错题", "chapterCode" to "km1c1")
        waitFor(m, "生产经营单位的主要负责人是本单位安全生产的？|你的答案：A|2024-01-02 09:00")
        val c = open(MyCollectionActivity::class.java, "pageTitle" to "我的收藏", "chapterCode" to "km1c1")
        waitFor(c, "《安全生产法》规定安全生产工作坚持的方针是？|2024-01-01 08:00")
        // Collection rows carry no answer line, unlike mistake rows.
        assertFalse("你的答案" in shown(c.window.decorView))
        val end = { c.findViewById<View>(R.id.ivItemCommonRecordListEndIcon) }
        assertEquals(R.mipmap.icon_more, icon(end()))
        c.findViewById<View>(R.id.tvCommonRecordListEdit)!!.performClick(); lay(c.window.decorView)
        assertEquals(R.mipmap.ke_mu_un_selected, icon(end()))
        end()!!.performClick(); lay(c.window.decorView)
        assertEquals(R.mipmap.ke_mu_selected, icon(end()))
    }

    @Test fun reboundRowsShowOnlyTheirOwnItem() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val records = CommonRecordListAdapter<Records>(R.layout.item_common_record_list, DatabaseUtils.getInstance().getDatabase(a))
        records.setList(listOf(1L, 2L).map { q -> Records().also { it.questionId = q; it.rawAddTime = "" } })
        val row = records.onCreateViewHolder(FrameLayout(a), 0)
        val io = HeldIo()
        // One holder is bound to two items in turn, as a recycled row is, and each binding queues
        // its own title query.
        records.onBindViewHolder(row, 0); records.onBindViewHolder(row, 1)
        io.run { it.reversed() } // the first binding's title answers last
        // This is the title of question 2, the holder's current item, even though question 1's
        // answer came later.
        assertEquals("生产经营单位的主要负责人是本单位安全生产的？", row.getView<TextView>(R.id.tvItemCommonRecordListTitle).text)
        io.release()
        num("km1c1", 3, 1)
        val chapters = ChapterListAdapter(R.layout.item_chapter_list).also { it.setAnswerQuestionMode(1); RecyclerView(a).adapter = it }
        chapters.setList(listOf(ListBean(code = "km1c1", title = "a", flag = 1), ListBean(code = "km1c3", title = "b", flag = 1)))
        val chapter = chapters.onCreateViewHolder(FrameLayout(a), 0)
        val done = chapter.getView<TextView>(R.id.tvItemCategoryCompleteNum)
        chapters.onBindViewHolder(chapter, 0)
        idleUntil { done.text == "3" }
        chapters.onBindViewHolder(chapter, 1) // km1c3 has no count row
        // Read right after binding: a chapter with no count row shows 0, not the 3 left from the
        // previous binding.
        assertEquals("0", done.text)
    }

    @Test fun bannerRowsCarryAllItemsAndReportTaps() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rv = RecyclerView(a).also { it.layoutManager = LinearLayoutManager(a); a.setContentView(it) }
        val banner = BannerAdapter(R.layout.item_banner)
        val tapped = ArrayList<BannerBean>()
        banner.setBannerClickerListener { tapped.add(it) }
        rv.adapter = banner
        banner.setList(listOf(BannerBean("file:///a.png"), BannerBean("file:///b.png")))
        lay(rv)
        val b = rv.getChildAt(1).findViewById<com.youth.banner.Banner<*, *>>(R.id.bannerItemHomePage)!!
        // The row at position 1 still carries both images, not only its own.
        assertEquals(2, b.realCount)
        ((b.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0)).performClick()
        // A click on the banner's first page reports the first bean to the listener.
        assertEquals(listOf(BannerBean("file:///a.png")), tapped)
        val total = HomePageStudyNumAdapter(R.layout.item_home_page_type_special_layout)
        rv.adapter = total
        total.setList(listOf(ListBean(subjectNum = "14")))
        lay(rv)
        assertEquals("14", rv.findViewById<TextView>(R.id.tvMyTotalQuestionCount)!!.text)
    }
}
