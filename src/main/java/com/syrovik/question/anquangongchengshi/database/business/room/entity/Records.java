/*
 * Room row for one answered question, stored in the table named records that RecordsDao queries.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 做题记录
 */
@Entity(tableName = "records")
public class Records {
    /**
     * A null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long userId;
    public Long questionId;
    public int qsType;
    /**
     * 1 答对，0 答错
     */
    public int isRight;
    public String userAnswer;
    /**
     * 所属章节编码
     */
    public String itemCode;
    public String typeCode;
    public String rawAddTime;
    /**
     * RecordsDao reads match studyType exactly, so a query with one value never returns records
     * written with another.
     */
    public int studyType;
    public String mkFlag;
    /**
     * 科目到本章节的全部编码，逗号分隔
     */
    public String parentIdAll;
}
