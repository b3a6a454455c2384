/*
 * Room access to PBRecords, with one blocking call that empties the table for all users.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface PBRecordsDao {

    @Query("DELETE FROM PBRecords")
    void removeAllPbRecord();
}
