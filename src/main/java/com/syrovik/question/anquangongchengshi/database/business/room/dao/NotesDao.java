/*
 * Room queries over the Notes table, filtered by user. The list queries emit again whenever Notes
 * changes, and insert and delete run only once their Completable is subscribed.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

@Dao
public interface NotesDao {

    /**
     * 章节及其子章节下的笔记
     */
    @Query("SELECT * FROM Notes WHERE userId = :userId AND parentIdAll like '%'||:code||'%'")
    Flowable<List<Notes>> getNotesListByCode(String userId, String code);

    /**
     * Exact itemCode match, so notes from sub-chapters are left out.
     */
    @Query("SELECT * FROM Notes WHERE userId = :userId AND itemCode = :chapterCode")
    Flowable<List<Notes>> getNotesList(String userId, String chapterCode);

    @Insert
    Completable addNotes(Notes notes);

    @Delete
    Completable removeNotes(Notes notes);
}
