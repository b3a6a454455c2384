/*
 * Loads questions from the question-bank database by id, by chapter, or as a random sample from a
 * subject. Each result is built lazily as an Observable, and every row is mapped by
 * queryQuestions.
 */
package com.syrovik.question.anquangongchengshi.database.question.room.dao

import android.database.sqlite.SQLiteDatabase
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Question
import io.reactivex.rxjava3.core.Observable

class QuestionDatabaseDao private constructor() {

    /**
     * 按id查询试题，不存在时不发射数据
     */
    fun queryQuestionById(db: SQLiteDatabase?, id: Int): Observable<Question> =
        Observable.defer { Observable.fromIterable(queryQuestions(db, "id = ?", id.toString())) }

    /**
     * Returns the questions of one chapter in id order, or an empty list when the chapter has
     * none.
     */
    fun getQuestionListByChapter(db: SQLiteDatabase?, chapterCode: String): Observable<List<Question>> =
        Observable.fromCallable { queryQuestions(db, "chapterCode = ? ORDER BY id", chapterCode) }

    /**
     * 从科目全部试题中随机抽取count道
     */
    fun getRandomQuestionList(db: SQLiteDatabase?, subjectCode: String, count: Int): Observable<List<Question>> =
        Observable.fromCallable {
            // ORDER BY RANDOM() with LIMIT draws count distinct rows. If the subject has fewer
            // questions, all of them are returned in random order. A negative count removes the
            // limit in SQLite.
            queryQuestions(
                db,
                "chapterCode IN (SELECT code FROM chapter WHERE subjectCode = ?) ORDER BY RANDOM() LIMIT ?",
                subjectCode, count.toString()
            )
        }

    /**
     * The where text may include ORDER BY and LIMIT, because it is appended after WHERE as
     * written.
     */
    private fun queryQuestions(db: SQLiteDatabase?, where: String, vararg args: String): List<Question> {
        val list = ArrayList<Question>()
        db!!.rawQuery("SELECT id, chapterCode, qsType, question, options, answer FROM question WHERE $where", args)
            .use {
                while (it.moveToNext()) {
                    list.add(
                        Question(
                            it.getInt(0), it.getString(1), it.getInt(2),
                            it.getString(3), it.getString(4), it.getString(5)
                        )
                    )
                }
            }
        return list
    }

    companion object {
        private val instance = QuestionDatabaseDao()

        @JvmStatic
        fun getInstance() = instance
    }
}
