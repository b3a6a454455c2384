/*
 * Room row with only a generated id and a user id; PBRecordsDao empties the table.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PBRecords {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userId;
}
