/*
 * Defines the app's Room database, whose six entity tables each get one abstract DAO getter that
 * Room implements in generated code. getInstance lazily builds a single shared instance with
 * double-checked locking, so every caller in the process uses the same database file and
 * connection.
 */
package com.syrovik.question.anquangongchengshi.database.business.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovik.question.anquangongchengshi.database.business.room.dao.CollectionDao;
import com.syrovik.question.anquangongchengshi.database.business.room.dao.ListNumDao;
import com.syrovik.question.anquangongchengshi.database.business.room.dao.MKQuestionDao;
import com.syrovik.question.anquangongchengshi.database.business.room.dao.NotesDao;
import com.syrovik.question.anquangongchengshi.database.business.room.dao.PBRecordsDao;
import com.syrovik.question.anquangongchengshi.database.business.room.dao.RecordsDao;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.MKQuestion;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.PBRecords;
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records;

/**
 * Schema version 1 with export off: if any entity changes without raising the version and adding a
 * migration, Room fails when it opens the database.
 */
@Database(entities = {Collection.class,
        Records.class, PBRecords.class, ListNum.class,
        Notes.class, MKQuestion.class
}, version = 1, exportSchema = false)
public abstract class BusinessDatabase extends RoomDatabase {
    public abstract CollectionDao getCollectionDao();
    public abstract RecordsDao getRecordsDao();
    public abstract PBRecordsDao getPBRecordsDao();
    public abstract ListNumDao getListNumDao();

    public abstract NotesDao getNotesDao();
    public abstract MKQuestionDao getMKQuestionDao();


    // volatile lets a thread passing the unlocked check see a fully built instance.
    private volatile static BusinessDatabase INSTANCE;

    // Only the first call's context builds the database; later arguments are ignored.
    public static BusinessDatabase getInstance(Context context) {

        if(INSTANCE == null){
            synchronized (BusinessDatabase.class) {
                // Rechecked under the lock so two threads racing past the first check build only
                // one instance.
                if(INSTANCE == null){
                    // build() does not open the file yet; Room opens it on first DAO use, and by
                    // default rejects queries on the main thread.
                    INSTANCE = Room.databaseBuilder(context, BusinessDatabase.class, "waqgcs_business.db").build();
                }
            }
        }
        return INSTANCE;
    }

}
