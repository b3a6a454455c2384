/*
 * Lists the special sections of one subject from the special table, in rowid order. The query runs
 * when the Observable is subscribed, and the Observable emits one list.
 */
package com.syrovik.question.anquangongchengshi.database.question.room.dao

import android.database.sqlite.SQLiteDatabase
import com.syrovik.question.anquangongchengshi.database.question.room.entity.Special
import io.reactivex.rxjava3.core.Observable

class SpecialDataBaseDao private constructor() {

    /**
     * 科目下的专项
     */
    fun getHomPageSpecialList(db: SQLiteDatabase?, code: String?): Observable<ArrayList<Special>> =
        Observable.fromCallable {
            val list = ArrayList<Special>()
            // typeCode here holds the subject code that the caller passes in.
            db!!.rawQuery("SELECT typeId, typeName, typeCode FROM special WHERE typeCode = ? ORDER BY rowid", arrayOf(code))
                .use {
                    while (it.moveToNext()) {
                        list.add(Special(it.getString(0), it.getString(1), it.getString(2)))
                    }
                }
            // The last expression of the lambda is the value that fromCallable emits.
            list
        }

    companion object {
        private val instance = SpecialDataBaseDao()

        @JvmStatic
        fun getInstance() = instance
    }
}
