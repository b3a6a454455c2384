/*
 * Runs a quiz session: loads questions from the question database, either one chapter or a random
 * draw by subject, shows one at a time with options built from decrypted text, and records each
 * answer. The questions list and the card adapter's data are parallel lists indexed by current,
 * with one answer bean per question. Answering, collecting and saving notes all go through save,
 * which looks up the chapter's parentIdAll on one background thread before writing to the business
 * database. Answers also update the chapter's ListNum counters.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.rxjava3.EmptyResultSetException
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.database.question.room.dao.ListBeanDatabaseDao
import com.syrovik.question.anquangongchengshi.database.question.room.dao.QuestionDatabaseDao
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Question
import com.syrovik.question.anquangongchengshi.databinding.ActivityAnswerQuestionBinding
import com.syrovik.question.anquangongchengshi.entity.AnswerQuestionRecordBean
import com.syrovik.question.anquangongchengshi.utils.AESUtils
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.generateStudyMode
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.adapter.AnswerQuestionCardAdapter
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 答题页面：章节试题，或每日一练（questionCount > 0 时随机抽取科目试题）
 */
class AnswerQuestionActivity : BaseActivity<ActivityAnswerQuestionBinding>() {

    /**
     * Question database handle, opened in initData and used by the chapter lookup in save.
     */
    private lateinit var database: SQLiteDatabase
    private lateinit var cardAdapter: AnswerQuestionCardAdapter
    private var questions: List<Question> = emptyList()
    /**
     * Index into questions and cardAdapter.data of the question on screen.
     */
    private var current = 0

    override fun setLayoutViewBinding(): ActivityAnswerQuestionBinding {
        return ActivityAnswerQuestionBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar(intent.getStringExtra(KEY_TOPIC_TITLE) ?: "")
        // 返回时上一页刷新已做数量
        setResult(RESULT_OK)
        // Must be set before questions load or any save runs, since both read it.
        database = DatabaseUtils.getInstance().getDatabase(this)
        cardAdapter = AnswerQuestionCardAdapter(R.layout.item_answer_question_card)
        // Tapping a cell hides the grid and jumps to that index; cell positions equal question
        // indexes.
        cardAdapter.setOnItemClickListener { _, _, position ->
            binding.rvAnswerQuestionCard.visibility = View.GONE
            showQuestion(position)
        }
        binding.run {
            rvAnswerQuestionCard.layoutManager = GridLayoutManager(this@AnswerQuestionActivity, 6)
            rvAnswerQuestionCard.adapter = cardAdapter
            listOf(btnAnswerQuestionPrevious, btnAnswerQuestionNext, btnAnswerQuestionCard,
                btnAnswerQuestionCollect, btnAnswerQuestionNote)
                .forEach { it.setOnClickListener(this@AnswerQuestionActivity) }
        }

        // A positive count draws that many random questions from the subject; zero, the default
        // when the extra is absent, loads the whole chapter by topic code.
        val count = intent.getIntExtra(KEY_QUESTION_COUNT, 0)
        val dao = QuestionDatabaseDao.getInstance()
        (if (count > 0) dao.getRandomQuestionList(database, intent.getStringExtra(KEY_SUBJECT_CODE) ?: "", count)
        else dao.getQuestionListByChapter(database, intent.getStringExtra(KEY_TOPIC_CODE) ?: ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                questions = list
                // One fresh, unanswered bean per question keeps card positions aligned with
                // question indexes.
                cardAdapter.setList(list.map { AnswerQuestionRecordBean() })
                // An empty result shows nothing, and onClick then ignores every button.
                if (list.isNotEmpty()) showQuestion(0)
            }
    }

    private fun showQuestion(index: Int) {
        current = index
        val question = questions[index]
        val record = cardAdapter.data[index]
        // Example: the third of 20 questions shows 3/20, two spaces, then the decrypted stem.
        binding.tvAnswerQuestionTitle.text = "${index + 1}/${questions.size}  ${AESUtils.decode(question.question)}"
        // Clearing first stops options from an earlier question from piling up.
        binding.llAnswerQuestionOptions.removeAllViews()
        AESUtils.decode(question.options).lines().filter { it.isNotBlank() }.forEach { line ->
            // 选项每行以字母开头，如 "A. ..."
            val option = line.trim().take(1)
            val radioButton = RadioButton(this)
            radioButton.text = line
            radioButton.isChecked = option == record.userAnswer
            // Once a question has an answer its buttons are disabled, so each question is answered
            // at most once per session.
            radioButton.isEnabled = record.userAnswer == null
            radioButton.setOnClickListener { answer(option) }
            binding.llAnswerQuestionOptions.addView(radioButton)
        }
        // Unanswered questions show no result; the correct answer is shown as stored, without
        // decoding.
        binding.tvAnswerQuestionResult.text = if (record.userAnswer == null) ""
        else (if (record.isRight) "回答正确" else "回答错误") + "，正确答案：${question.answer}"
    }

    private fun answer(userAnswer: String) {
        val question = questions[current]
        val bean = cardAdapter.data[current]
        bean.userAnswer = userAnswer
        // Exact string match: with a stored answer B, picking B marks the answer right and any
        // other letter marks it wrong.
        bean.isRight = userAnswer == question.answer
        cardAdapter.notifyItemChanged(current)
        showQuestion(current)

        val userId = PreferenceUtils.getInstance().userId
        val mode = generateStudyMode()
        val record = Records()
        // The guest id "0" becomes 0 here; the stored id must be numeric text for toLong to
        // succeed.
        record.userId = userId.toLong()
        record.questionId = question.id.toLong()
        record.qsType = question.qsType
        record.isRight = if (bean.isRight) 1 else 0
        record.userAnswer = userAnswer
        record.itemCode = question.chapterCode
        // typeCode comes from the cached subject code in preferences, not from the question.
        record.typeCode = PreferenceUtils.getInstance().cacheKeMuCode
        record.rawAddTime = now()
        record.studyType = mode
        val business = BusinessDatabase.getInstance(this)
        // No toast text is passed, so answers save silently; the record insert, counter read and
        // counter save run in that order.
        save(question, null) { parentIdAll ->
            record.parentIdAll = parentIdAll
            business.recordsDao.generateQuestionRecord(record)
                .andThen(business.listNumDao.getListNumByChapterCode(question.chapterCode, mode, userId))
                .onErrorReturn {
                    // Only an empty lookup means no counter row exists yet; any other error is
                    // rethrown and ends the chain.
                    if (it !is EmptyResultSetException) throw it
                    // 该章节首次答题
                    val listNum = ListNum()
                    listNum.typeCode = question.chapterCode
                    listNum.studyMode = mode
                    listNum.userId = userId
                    listNum
                }
                .flatMapCompletable {
                    // Example: a row with readyNum 4 and errorNum 1 becomes 5 and 2 after a wrong
                    // answer, or 5 and 1 after a right one.
                    it.readyNum++
                    if (!bean.isRight) it.errorNum++
                    business.listNumDao.saveListNum(it)
                }
        }
    }

    /**
     * 在单一后台线程依次取得章节的parentIdAll后写入业务库（连续答题时章节计数的读改写不交错），完成后提示
     */
    private fun save(question: Question, msg: String?, write: (String) -> Completable) {
        // defer delays the parentIdAll lookup until subscription, so it runs on the single
        // scheduler rather than the calling main thread; msg is toasted only after the write
        // completes, and a null msg shows nothing.
        Completable.defer { write(ListBeanDatabaseDao.getInstance().getParentIdAll(database, question.chapterCode)) }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { msg?.let { toast(it) } }
    }

    private fun collect(question: Question) {
        val collection = Collection()
        collection.userId = PreferenceUtils.getInstance().userId.toLong()
        collection.questionId = question.id.toLong()
        collection.itemCode = question.chapterCode
        collection.rawAddTime = now()
        save(question, "收藏成功") {
            collection.parentIdAll = it
            BusinessDatabase.getInstance(this).collectionDao.addCollection(collection)
        }
    }

    private fun showNoteDialog(question: Question) {
        val editText = EditText(this)
        AlertDialog.Builder(this)
            .setTitle("笔记")
            .setView(editText)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                val notes = Notes()
                notes.userId = PreferenceUtils.getInstance().userId.toLong()
                notes.questionId = question.id.toLong()
                notes.itemCode = question.chapterCode
                notes.rawAddTime = now()
                // The text is read only when Save is pressed, so an empty note is stored as well.
                notes.content = editText.text.toString()
                save(question, "笔记已保存") {
                    notes.parentIdAll = it
                    BusinessDatabase.getInstance(this).notesDao.addNotes(notes)
                }
            }
            .show()
    }

    /**
     * Minute precision in the default locale; records, collections and notes share this format.
     */
    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

    override fun onClick(view: View) {
        // Buttons do nothing until at least one question has loaded, which keeps
        // questions[current] in range.
        if (questions.isEmpty()) return
        when (view.id) {
            // Previous and next stay between 0 and size minus 1 and show a toast at either end.
            R.id.btnAnswerQuestionPrevious -> if (current > 0) showQuestion(current - 1) else toast("已经是第一题")
            R.id.btnAnswerQuestionNext -> if (current < questions.size - 1) showQuestion(current + 1) else toast("已经是最后一题")
            R.id.btnAnswerQuestionCard -> binding.rvAnswerQuestionCard.visibility =
                if (binding.rvAnswerQuestionCard.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            R.id.btnAnswerQuestionCollect -> collect(questions[current])
            R.id.btnAnswerQuestionNote -> showNoteDialog(questions[current])
        }
    }

    companion object {
        const val KEY_TOPIC_CODE = "topicCode"
        const val KEY_TOPIC_TITLE = "topicTitle"
        const val KEY_QUESTION_COUNT = "questionCount"
        const val KEY_QUESTION_RECORD_MODE = "questionRecordMode"
        const val KEY_SUBJECT_CODE = "subjectCode"

        /**
         * 每日一练等：按科目随机抽取questionCount道题
         */
        fun skipToAnswerQuestionPage(
            context: Context, topicCode: String, questionCount: Int, practiceMode: Int, topicTitle: String,
            questionRecordMode: Int, questionType: String, listNumId: Long, questionSingle: String,
            mkFlag: String, subjectCode: String
        ) {
            // initData reads back the topic code, count, title and subject code; a count of 0
            // makes it load by topicCode.
            val intent = Intent(context, AnswerQuestionActivity::class.java)
            intent.putExtra(KEY_TOPIC_CODE, topicCode)
            intent.putExtra(KEY_QUESTION_COUNT, questionCount)
            intent.putExtra(KEY_TOPIC_TITLE, topicTitle)
            intent.putExtra(KEY_SUBJECT_CODE, subjectCode)
            context.startActivity(intent)
        }
    }
}
