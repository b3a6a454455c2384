/*
 * Reads the chapter tree from the question-bank database: chapter lists by parent and special type
 * or by subject, the question count of a subject, and a chapter's ancestor path. The list and
 * count methods wrap their query in Observable.fromCallable, so nothing runs until subscription,
 * and then it runs on the subscribing thread. getParentIdAll queries synchronously. queryChapters
 * maps each chapter row to a ListBean in id order.
 */
package com.syrovik.question.anquangongchengshi.database.question.room.dao

import android.database.sqlite.SQLiteDatabase
import com.syrovik.question.anquangongchengshi.database.question.room.entity.ListBean
import io.reactivex.rxjava3.core.Observable

class ListBeanDatabaseDao private constructor() {

    /**
     * 某专项下父章节（或科目）的直接子章节
     */
    fun getChapterList(db: SQLiteDatabase?, parentCode: String?, typeId: String?): Observable<List<ListBean>> =
        Observable.fromCallable { queryChapters(db, "parentCode = ? AND typeId = ?", parentCode, typeId) }

    /**
     * 科目下的全部章节
     */
    fun getChapterListByTypeCode(db: SQLiteDatabase?, subjectCode: String?): Observable<List<ListBean>> =
        Observable.fromCallable { queryChapters(db, "subjectCode = ?", subjectCode) }

    /**
     * 科目在某专项下的一级章节
     */
    fun getHomePageChapterList(db: SQLiteDatabase?, subjectCode: String?, typeId: String?): Observable<List<ListBean>> =
        getChapterList(db, subjectCode, typeId)

    /**
     * 科目的试题总数
     */
    fun getQuestionList(db: SQLiteDatabase?, subjectCode: String?): Observable<Int> =
        Observable.fromCallable {
            // Counts questions whose chapter belongs to the subject. A COUNT query always returns
            // one row, so moveToFirst succeeds and a subject with no questions yields 0.
            db!!.rawQuery(
                "SELECT COUNT(*) FROM question WHERE chapterCode IN (SELECT code FROM chapter WHERE subjectCode = ?)",
                arrayOf(subjectCode)
            ).use { it.moveToFirst(); it.getInt(0) }
        }

    /**
     * 从科目到该章节的全部编码，逗号分隔，如 "km1,km1c2,km1c2s1"
     */
    fun getParentIdAll(db: SQLiteDatabase?, code: String): String {
        val codes = arrayListOf(code)
        // Walks upward one parent per query until a code has no chapter row. For example, km1c2s1
        // has parent km1c2, km1c2 has parent km1, and the lookup of km1 finds no row, so the loop
        // stops.
        while (true) {
            // A NULL parentCode reads as null and also ends the walk.
            val parentCode = db!!.rawQuery("SELECT parentCode FROM chapter WHERE code = ?", arrayOf(codes[0]))
                .use { if (it.moveToFirst()) it.getString(0) else null } ?: break
            // Prepending keeps the list ordered from the root down to the given code, and codes[0]
            // is always the next code to look up.
            codes.add(0, parentCode)
        }
        return codes.joinToString(",")
    }

    /**
     * where is inserted into the SQL text as written, so only fixed clauses belong there. Values
     * go through args as bound parameters, filled in order.
     */
    private fun queryChapters(db: SQLiteDatabase?, where: String, vararg args: String?): List<ListBean> {
        val list = ArrayList<ListBean>()
        db!!.rawQuery(
            "SELECT id, code, parentCode, title, typeId, flag, practiceType, subjectNum FROM chapter WHERE $where ORDER BY id",
            args
        ).use {
            // Column indexes follow the SELECT list. flag and practiceType are read as integers
            // and subjectNum as text.
            while (it.moveToNext()) {
                list.add(
                    ListBean(
                        it.getInt(0), it.getString(1), it.getString(2), it.getString(3),
                        it.getString(4), it.getInt(5), it.getInt(6), it.getString(7)
                    )
                )
            }
        }
        return list
    }

    companion object {
        private val instance = ListBeanDatabaseDao()

        @JvmStatic
        fun getInstance() = instance
    }
}
