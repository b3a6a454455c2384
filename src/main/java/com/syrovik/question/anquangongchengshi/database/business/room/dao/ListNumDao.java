/*
 * Reads and writes the per-chapter count rows in ListNum, keyed by chapter code, study mode and
 * user.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrovik.question.anquangongchengshi.database.business.room.entity.ListNum;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@Dao
public interface ListNumDao {

    @Query("SELECT * FROM ListNum WHERE studyMode = :studyMode AND userId = :userId")
    Single<List<ListNum>> getListNum(int studyMode, String userId);

    /**
     * Room's Single fails with EmptyResultSetException when no row matches, instead of emitting
     * null.
     */
    @Query("SELECT * FROM ListNum WHERE typeCode = :code AND studyMode = :studyMode AND userId = :userId")
    Single<ListNum> getListNumByChapterCode(String code, int studyMode, String userId);

    /**
     * REPLACE overwrites a row with the same primary key. An object with id 0 gets a generated
     * key, so it inserts a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable saveListNum(ListNum listNum);

    /**
     * Deletes the rows of every user. The call is blocking, so Room requires it to run off the
     * main thread.
     */
    @Query("DELETE FROM ListNum")
    void removeAllListNum();
}
