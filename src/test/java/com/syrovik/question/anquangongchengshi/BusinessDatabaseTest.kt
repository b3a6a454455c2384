/*
 * Robolectric tests of RecordsDao in BusinessDatabase, run after resetAppState. rec builds a
 * record from user, question, item code, correctness, study type and parentIdAll, which defaults
 * to the item code; the answer is always "A". save inserts records one at a time, and ids turns a
 * query's first emission into sorted question ids. Database calls are subscribed on the io
 * scheduler because Room rejects main-thread queries by default.
 */
package com.syrovik.question.anquangongchengshi

import androidx.room.rxjava3.EmptyResultSetException
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.business.room.dao.RecordsDao
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers.io
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BusinessDatabaseTest {
    private lateinit var dao: RecordsDao

    @Before
    fun setUp() {
        resetAppState()
        dao = BusinessDatabase.getInstance(RuntimeEnvironment.getApplication()).recordsDao
    }

    private fun rec(user: Long, q: Long, item: String, right: Int = 0, mode: Int = 1, parents: String? = item) =
        Records().apply { userId = user; questionId = q; itemCode = item; isRight = right; studyType = mode; parentIdAll = parents; userAnswer = "A" }

    private fun run(c: Completable) = c.subscribeOn(io()).blockingAwait()
    private fun save(vararg r: Records) = r.forEach { run(dao.generateQuestionRecord(it)) }
    private fun ids(f: Flowable<List<Records>>) = f.subscribeOn(io()).blockingFirst().map { it.questionId }.sorted()
    private fun one(q: String) = dao.getQuestionByUserIdAndQuestionId("1", q).subscribeOn(io())

    @Test
    fun savesFindsAndDeletesRecords() {
        save(rec(1, 10, "c1", right = 1), rec(1, 11, "c1"), rec(1, 12, "c2"), rec(2, 13, "c1"), rec(1, 14, "c1", mode = 2))
        // Only user 1's study type 1 rows in c1 match: 12 is in c2, 13 belongs to user 2 and 14
        // has study type 2.
        assertEquals(listOf(10L, 11L), ids(dao.getQuestionListByItemCode("1", 1, "c1")))
        // Of 10 and 11, only 11 has isRight 0, so the error list keeps wrong answers only.
        assertEquals(listOf(11L), ids(dao.getErrorQuestionList("1", 1, "c1")))
        val found = one("12").blockingGet()
        assertEquals("c2" to "A", found.itemCode to found.userAnswer)
        // Question 13 belongs to user 2, so a lookup for user 1 fails with EmptyResultSetException
        // rather than emitting nothing.
        one("13").test().await().assertError(EmptyResultSetException::class.java)
        run(dao.removeRecord(found))
        one("12").test().await().assertError(EmptyResultSetException::class.java)
        // removeRecordByCode is a blocking call, so it is wrapped to run on io. It removes user
        // 1's c1 rows of every study type (14 had study type 2) and leaves user 2's 13.
        run(Completable.fromAction { dao.removeRecordByCode("1", "c1") })
        assertEquals(emptyList<Long>(), ids(dao.getQuestionListByItemCode("1", 2, "c1")))
        assertEquals(listOf(13L), ids(dao.getQuestionListByItemCode("2", 1, "c1")))
        run(Completable.fromAction { dao.removeAllRecord() })
        assertEquals(emptyList<Long>(), ids(dao.getQuestionListByItemCode("2", 1, "c1")))
    }

    @Test
    fun mistakesUnderACodeMatchParentIdAllAsSubstring() {
        save(rec(1, 1, "a", parents = "3,12,45"), rec(1, 2, "b", parents = "112"), rec(1, 3, "c", parents = "7"), rec(1, 4, "d", parents = null),
            rec(1, 5, "a", right = 1, parents = "3,12"), rec(2, 6, "a", parents = "12"), rec(1, 7, "a", mode = 2, parents = "12"))
        fun under(code: String?) = ids(dao.getErrorQuestionListByCode("1", 1, code))
        // Matching is by substring, not by comma-separated element: "12" finds 1 ("3,12,45") and 2
        // ("112"). 5 is excluded as right, 6 as another user and 7 as another study type.
        assertEquals(listOf(1L, 2L), under("12"))
        // An empty code matches every non-null parentIdAll and adds 3, while 4, with a null path,
        // still fails.
        assertEquals(listOf(1L, 2L, 3L), under(""))
        // The underscore acts as a one-character wildcard, as in SQL LIKE: "1_" matches "12" and
        // "112" but not "7".
        assertEquals(listOf(1L, 2L), under("1_"))
        assertEquals(emptyList<Long>(), under(null))
    }

    @Test
    fun listsReEmitWhenRecordsChange() {
        // The Flowable stays subscribed, so each later write pushes a new list. The first emission
        // is awaited before writing, so the following checks see the effect of each change.
        val seen = dao.getErrorQuestionListByCode("1", 1, "c1").map { l -> l.map { it.questionId } }.subscribeOn(io()).test()
        idleUntil { seen.values().isNotEmpty() }
        save(rec(1, 1, "c1"))
        idleUntil { seen.values().last() == listOf(1L) }
        run(Completable.fromAction { dao.removeAllRecord() })
        idleUntil { seen.values().last().isEmpty() }
        seen.cancel()
    }
}
