/*
 * Room row holding only a generated id and the owning user's id. MKQuestionDao can only clear the
 * table.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 模考试题
 */
@Entity
public class MKQuestion {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userId;
}
