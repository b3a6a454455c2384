/*
 * Room row holding a user's note text for one question, with its chapter code, ancestor code path
 * and time added.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 题目笔记
 */
@Entity
public class Notes {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long userId;
    public Long questionId;
    public String itemCode;
    public String parentIdAll;
    public String rawAddTime;
    public String content;
}
