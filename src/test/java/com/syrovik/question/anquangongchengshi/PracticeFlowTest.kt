/*
 * Robolectric end-to-end tests of practice starting from the home page, on a 2000dp-tall screen so
 * long lists lay out more rows as child views. The helpers collect every TextView text under a
 * view, find the first EditText, and wait for a text or for a RecyclerView row holding given
 * texts. Others tap answer options, start the activity the current one launched after checking its
 * class, and go back returning RESULT_OK to the opener. counts reads listNumDao.getListNum(1, "0")
 * on io, which gives the per-chapter totals checked throughout.
 */
package com.syrovik.question.anquangongchengshi

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.view.activity.*
import io.reactivex.rxjava3.schedulers.Schedulers.io
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PracticeFlowTest {
    @Before
    fun setUp() = resetAppState()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.edit(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).edit() } }

    private fun Activity.shows(text: String) = idleUntil { window.decorView.texts().any { it.contains(text) } }

    /** The laid-out row of the list holding all the texts, waited for. */
    private fun Activity.row(list: Int, vararg texts: String): View {
        val rv = findViewById<RecyclerView>(list)!!
        // Only attached child views are searched, so a row is found only once the RecyclerView has
        // laid it out.
        fun find() = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.texts().containsAll(texts.toList()) }
        idleUntil { find() != null }
        return find()!!
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()
    private fun Activity.option(i: Int) = findViewById<ViewGroup>(R.id.llAnswerQuestionOptions)!!.getChildAt(i).performClick()

    @Suppress("UNCHECKED_CAST")
    private fun Activity.opened(c: Class<out Activity>): Activity {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(c.name, intent.component!!.className)
        return Robolectric.buildActivity(c as Class<Activity>, intent).setup().get()
    }

    /**
     * Presses back, expects RESULT_OK from this page, and hands that result for this page's intent
     * to the opener. The tests then check the opener's updated counts.
     */
    private fun Activity.back(to: Activity) {
        onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        shadowOf(to).receiveResult(intent, Activity.RESULT_OK, null)
    }

    private val db get() = BusinessDatabase.getInstance(RuntimeEnvironment.getApplication())
    private fun counts() = db.listNumDao.getListNum(1, "0").subscribeOn(io()).blockingGet()

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { shows("第一章 安全生产法") }

    @Test
    fun answersFillMistakesCollectionsAndNotes() {
        val main = home()
        main.row(R.id.rvHomePage, "第一章 安全生产法").performClick()
        val answer = main.opened(AnswerQuestionActivity::class.java)
        answer.shows("1/3  《安全生产法》规定安全生产工作坚持的方针是？")
        // Choosing option A on all three questions gives three answers, two of them wrong: the
        // last question shows B as correct, and the ListNum row records 3 answered and 2 errors.
        repeat(3) { answer.option(0); answer.tap(R.id.btnAnswerQuestionNext) }
        answer.shows("3/3  ")
        answer.shows("回答错误，正确答案：B")
        idleUntil { counts().sumOf { it.readyNum } == 3 }
        assertEquals(listOf(Triple("km1c1", 3, 2)), counts().map { Triple(it.typeCode, it.readyNum, it.errorNum) })
        answer.tap(R.id.btnAnswerQuestionCollect)
        idleUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        answer.tap(R.id.btnAnswerQuestionNote)
        val note = ShadowDialog.getLatestDialog() as AlertDialog
        note.window!!.decorView.edit()!!.setText("可以撤离")
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "笔记已保存" }
        assertEquals("可以撤离", db.notesDao.getNotesList("0", "km1c1").subscribeOn(io()).blockingFirst().single().content)
        answer.tap(R.id.btnAnswerQuestionCard)
        // The answer card jumps back to question 1, where answer A was right.
        answer.row(R.id.rvAnswerQuestionCard, "1").performClick()
        answer.shows("回答正确，正确答案：A")
        answer.back(main)
        // Back on home, the chapter row shows 3 of 3 answered.
        main.row(R.id.rvHomePage, "第一章 安全生产法", "3", "/3")

        val q3 = "从业人员发现直接危及人身安全的紧急情况时，有权？"
        main.row(R.id.rvItemHomePageSpecial, "我的错题").performClick()
        val counted = main.opened(ListNumActivity::class.java)
        // The chapter's mistake count is 2, matching the two wrong answers.
        counted.row(R.id.rvListNumRecord, "第一章 安全生产法", "2").performClick()
        val mistakes = counted.opened(MyMistakesActivity::class.java)
        mistakes.row(R.id.rvCommonRecordList, "生产经营单位的主要负责人是本单位安全生产的？", "你的答案：A")
        mistakes.tap(R.id.tvCommonRecordListEdit)
        // In edit mode each row has an end icon. Selecting q3 and deleting leaves one mistake, and
        // q3's text is gone.
        mistakes.row(R.id.rvCommonRecordList, q3).findViewById<View>(R.id.ivItemCommonRecordListEndIcon)!!.performClick()
        mistakes.tap(R.id.tvCommonRecordListDelete)
        idleUntil { mistakes.findViewById<RecyclerView>(R.id.rvCommonRecordList)!!.adapter!!.itemCount == 1 }
        assertTrue(q3 !in mistakes.window.decorView.texts())

        // The collection and the note made on question 3 each appear as one item under the
        // chapter.
        for ((tile, page) in listOf("我的收藏" to MyCollectionActivity::class.java, "我的笔记" to MyNotesActivity::class.java)) {
            main.row(R.id.rvItemHomePageSpecial, tile).performClick()
            val list = main.opened(ListNumActivity::class.java)
            list.row(R.id.rvListNumRecord, "第一章 安全生产法", "1").performClick()
            list.opened(page).shows(q3)
        }
    }

    @Test
    fun subChaptersCountTheirAnswersUpTheTree() {
        val main = home()
        main.row(R.id.rvItemHomePageSpecial, "真题精选").performClick()
        val top = main.opened(ChapterListActivity::class.java)
        // Before any answers, the paper row shows 0 of 4 answered.
        top.row(R.id.rvChapterList, "2022年真题", "0", "/4").performClick()
        val sub = top.opened(ChapterListActivity::class.java)
        sub.row(R.id.rvChapterList, "【第一部分】单项选择题（上）").performClick()
        val answer = sub.opened(AnswerQuestionActivity::class.java)
        answer.shows("1/2  ")
        answer.option(3)
        answer.tap(R.id.btnAnswerQuestionNext)
        answer.option(1)
        idleUntil { counts().sumOf { it.readyNum } == 2 }
        val saved = db.recordsDao.getQuestionListByItemCode("0", 1, "km1c4s1").subscribeOn(io()).blockingFirst()
        // Records under a sub-chapter store the full ancestor path, comma-separated. This is the
        // value getErrorQuestionListByCode's substring match runs against.
        assertEquals(listOf("km1,km1c4,km1c4s1"), saved.map { it.parentIdAll }.distinct())
        answer.back(sub)
        sub.row(R.id.rvChapterList, "【第一部分】单项选择题（上）", "2", "/2")
        sub.back(top)
        // Two answers in the sub-chapter raise it to 2/2 and the paper to 2/4, so counts add up
        // the tree.
        top.row(R.id.rvChapterList, "2022年真题", "2", "/4")
    }

    @Test
    fun dailyPracticeDrawsTenQuestionsOfTheSubject() {
        val main = home()
        main.row(R.id.rvItemHomePageSpecial, "每日一练").performClick()
        val daily = main.opened(AnswerQuestionActivity::class.java)
        // Daily practice shows 10 questions. Its answer is counted under a single chapter code of
        // the first subject, starting with km1c.
        daily.shows("1/10  ")
        daily.option(0)
        idleUntil { counts().isNotEmpty() }
        assertTrue(counts().single().typeCode.startsWith("km1c"))
    }
}
