/*
 * Room queries over the Collection table, each filtered by user. The list queries return a
 * Flowable, which emits again whenever the table changes. Insert and delete return a Completable,
 * which does nothing until it is subscribed.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

@Dao
public interface CollectionDao {

    /**
     * 章节及其子章节下的收藏
     */
    @Query("SELECT * FROM Collection WHERE userId = :userId AND parentIdAll like '%'||:code||'%'")
    Flowable<List<Collection>> getCollectionListByCode(String userId, String code);

    /**
     * Matches only collections whose itemCode equals the chapter code, unlike the LIKE query
     * above, which also returns collections from sub-chapters.
     */
    @Query("SELECT * FROM Collection WHERE userId = :userId AND itemCode = :chapterCode")
    Flowable<List<Collection>> getCollectionList(String userId, String chapterCode);

    @Insert
    Completable addCollection(Collection collection);

    @Delete
    Completable removeCollection(Collection collection);
}
