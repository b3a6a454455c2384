/*
 * Reads every subject code and description from the kemu table of the database handle it is given,
 * in rowid order.
 */
package com.syrovik.question.anquangongchengshi.database.question.room.dao

import android.database.sqlite.SQLiteDatabase
import com.syrovik.question.anquangongchengshi.entity.KeMuBean

class KeMuDatabaseDao private constructor() {

    /**
     * 题库中的全部科目
     */
    fun getKeMuList(db: SQLiteDatabase?): List<KeMuBean> {
        val list = ArrayList<KeMuBean>()
        // The call throws if db is null. use closes the cursor even when reading fails.
        db!!.rawQuery("SELECT typeCode, typeDesc FROM kemu ORDER BY rowid", null).use {
            while (it.moveToNext()) {
                list.add(KeMuBean(it.getString(0), it.getString(1)))
            }
        }
        return list
    }

    companion object {
        private val instance = KeMuDatabaseDao()

        @JvmStatic
        fun getInstance() = instance
    }
}

