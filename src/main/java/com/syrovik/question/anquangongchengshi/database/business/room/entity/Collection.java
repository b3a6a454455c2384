/*
 * Room row that links a user to a collected question, with its chapter code, ancestor code path
 * and time added.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 收藏的题目
 */
@Entity
public class Collection {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long userId;
    public Long questionId;
    public String itemCode;
    public String parentIdAll;
    public String rawAddTime;
}
