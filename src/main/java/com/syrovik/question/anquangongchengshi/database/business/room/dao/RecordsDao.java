/*
 * Room access to the records table of answered questions. It inserts one row per answer, deletes
 * rows singly, by chapter or all at once, and reads wrong answers or all answers for a user, study
 * type and chapter.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

@Dao
public interface RecordsDao {

    @Insert
    Completable generateQuestionRecord(Records record);

    @Delete
    Completable removeRecord(Records record);

    @Query("DELETE FROM records")
    void removeAllRecord();

    /**
     * Blocking call that removes this user's rows for exactly this chapter and keeps records of
     * its sub-chapters.
     */
    @Query("DELETE FROM records where userId = :userId AND itemCode = :chapterCode")
    void removeRecordByCode(String userId, String chapterCode);

    /**
     * isRight = 0 keeps only wrong answers. The LIKE match on parentIdAll also returns records
     * from every chapter below the given code.
     */
    @Query("SELECT * FROM records WHERE userId = :userId AND studyType = :studyType AND parentIdAll like '%'||:parentIdAll||'%' AND isRight = 0")
    Flowable<List<Records>> getErrorQuestionListByCode(String userId, int studyType, String parentIdAll);

    @Query("SELECT * FROM records WHERE userId = :userId AND studyType = :studyType AND itemCode = :chapterCode AND isRight = 0")
    Flowable<List<Records>> getErrorQuestionList(String userId, int studyType, String chapterCode);

    @Query("SELECT * FROM records WHERE userId = :userId AND studyType = :studyType AND itemCode = :chapterCode")
    Flowable<List<Records>> getQuestionListByItemCode(String userId, int studyType, String chapterCode);

    /**
     * Room's Single fails with EmptyResultSetException when the user has no record for the
     * question.
     */
    @Query("SELECT * FROM records WHERE userId = :userId AND questionId = :questionId")
    Single<Records> getQuestionByUserIdAndQuestionId(String userId, String questionId);
}
