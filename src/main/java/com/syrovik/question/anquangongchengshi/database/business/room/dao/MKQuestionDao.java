/*
 * Room access to MKQuestion, with one blocking call that deletes every row for all users.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface MKQuestionDao {

    @Query("DELETE FROM MKQuestion")
    void removeAllMkQuestion();
}
