/*
 * Room row caching one chapter's collect, note, error and done counts for one user and one study
 * mode.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 每个章节的收藏、笔记、错题、已做数量
 */
@Entity
public class ListNum {
    /**
     * With id 0, Room generates a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * 章节编码
     */
    public String typeCode;
    public int collectNum;
    public int noteNum;
    public int errorNum;
    public int readyNum;
    public int studyMode;
    public String userId;

    /**
     * readyNum is the only field with a getter; the other fields are read directly.
     */
    public int getReadyNum() {
        return readyNum;
    }
}
