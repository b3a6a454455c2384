/*
 * Opens the bundled question bank as one shared SQLiteDatabase. On the first open it builds the
 * schema and data by running the SQL script from assets inside a transaction. It then sets version
 * 1, so later opens skip the script.
 */
package com.syrovik.question.anquangongchengshi.database.question

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * 题库数据库：首次使用时由assets中的题库脚本生成 databases/waqgcs.db
 */
class DatabaseUtils private constructor() {

    private var database: SQLiteDatabase? = null

    /**
     * Synchronized so that two threads cannot both run the script or replace the cached handle.
     */
    @Synchronized
    fun getDatabase(context: Context): SQLiteDatabase {
        val file = context.getDatabasePath(DATABASE_NAME)
        // The cached handle is reused only while its path matches the database file path.
        database?.let { if (it.path == file.path) return it }
        file.parentFile?.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        // Version 0 means the script has not completed. A failure rolls back and leaves version 0,
        // so the next call runs the script again.
        if (db.version == 0) {
            db.beginTransaction()
            try {
                // Statements are split on a semicolon followed by a newline; a semicolon without a
                // newline after it stays inside its statement.
                context.assets.open(SQL_FILE_NAME).bufferedReader().readText()
                    .split(";\n")
                    .filter { it.isNotBlank() }
                    .forEach { db.execSQL(it) }
                db.version = 1
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        database = db
        return db
    }

    companion object {
        private const val DATABASE_NAME = "waqgcs.db"
        private const val SQL_FILE_NAME = "waqgcs.sql"
        private val instance = DatabaseUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
