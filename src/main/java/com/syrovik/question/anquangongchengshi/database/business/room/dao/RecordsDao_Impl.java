/*
 * Stores and reads answer records in the SQLite table records through the Room and RxJava 3
 * libraries. Insert and delete-by-id return deferred Completables that run inside a transaction
 * when subscribed. The two bulk deletes run at once on the calling thread with a reused compiled
 * statement. Three list queries return Flowables that Room reruns and re-emits when the records
 * table changes, and one lookup returns a Single for one row. All four queries map each cursor row
 * to a Records object field by field, reading the same twelve columns that the insert writes.
 */
package com.syrovik.question.anquangongchengshi.database.business.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordsDao_Impl implements RecordsDao {
  // Database that every statement and transaction here runs against; its beginTransaction and
  // endTransaction calls wrap each write.
  private final RoomDatabase __db;

  // Builds the twelve-column INSERT and binds it from a Records object; only
  // generateQuestionRecord uses it.
  private final EntityInsertionAdapter<Records> __insertionAdapterOfRecords;

  // Binds only the record's id into a DELETE; only removeRecord uses it.
  private final EntityDeletionOrUpdateAdapter<Records> __deletionAdapterOfRecords;

  // Compiled statement for the delete with no WHERE clause, acquired and released on each
  // removeAllRecord call.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllRecord;

  // Compiled statement for the delete by userId and itemCode, bound anew on each
  // removeRecordByCode call.
  private final SharedSQLiteStatement __preparedStmtOfRemoveRecordByCode;

  // Only builds the adapters and statement holders; no SQL runs until one of the methods below
  // executes.
  public RecordsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecords = new EntityInsertionAdapter<Records>(__db) {
      @Override
      public String createQuery() {
        // The column list here and the bind positions below must stay in the same order, and so
        // must the row mapping in every query. Adding a column means changing all of them. OR
        // ABORT makes a constraint conflict abort the statement and throw, rather than replace or
        // skip the row.
        return "INSERT OR ABORT INTO `records` (`id`,`userId`,`questionId`,`qsType`,`isRight`,`userAnswer`,`itemCode`,`typeCode`,`rawAddTime`,`studyType`,`mkFlag`,`parentIdAll`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Records value) {
        // A null boxed field is bound as SQL NULL rather than unboxed, which would throw.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.userId);
        }
        if (value.questionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.questionId);
        }
        // qsType and isRight are primitive ints, like studyType below, so they are bound without a
        // null check and never write NULL.
        stmt.bindLong(4, value.qsType);
        stmt.bindLong(5, value.isRight);
        if (value.userAnswer == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.userAnswer);
        }
        if (value.itemCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.itemCode);
        }
        if (value.typeCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.typeCode);
        }
        if (value.rawAddTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.rawAddTime);
        }
        stmt.bindLong(10, value.studyType);
        if (value.mkFlag == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.mkFlag);
        }
        if (value.parentIdAll == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.parentIdAll);
        }
      }
    };
    this.__deletionAdapterOfRecords = new EntityDeletionOrUpdateAdapter<Records>(__db) {
      @Override
      public String createQuery() {
        // The match is on id alone, so the other fields of the passed record play no part.
        return "DELETE FROM `records` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Records value) {
        // A record whose id is null binds NULL. Since id = NULL is never true in SQL, that delete
        // removes no row and raises no error.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__preparedStmtOfRemoveAllRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the table for every user, not only the current one.
        final String _query = "DELETE FROM records";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveRecordByCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders are rebound by removeRecordByCode before each execution, so no
        // arguments carry over between calls.
        final String _query = "DELETE FROM records where userId = ? AND itemCode = ?";
        return _query;
      }
    };
  }

  // Nothing is inserted when this method returns. Completable.fromCallable defers the work until
  // subscription and repeats it on every subscription, so subscribing twice inserts twice. The
  // work runs on whichever thread the subscriber chooses.
  @Override
  public Completable generateQuestionRecord(final Records record) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns normally. endTransaction in
        // finally then commits, or rolls back after an exception, which reaches the subscriber as
        // onError.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecords.insert(record);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Also deferred until subscription and repeated on each one. The row removed is chosen only by
  // record.id.
  @Override
  public Completable removeRecord(final Records record) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the record's id into the DELETE and executes it inside the open
          // transaction.
          __deletionAdapterOfRecords.handle(record);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs synchronously on the calling thread, unlike the Completable writers, so the caller must
  // choose the thread.
  @Override
  public void removeAllRecord() {
    // Room check that throws if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must go back through release, which the
    // finally block does even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, on both the success and failure paths, so later calls
      // can acquire the statement again.
      __preparedStmtOfRemoveAllRecord.release(_stmt);
    }
  }

  // Deletes every row matching both userId and itemCode; the chapterCode argument is bound to the
  // itemCode column. Like removeAllRecord, it runs synchronously.
  @Override
  public void removeRecordByCode(final String userId, final String chapterCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveRecordByCode.acquire();
    int _argIndex = 1;
    // A null argument binds NULL. Because a comparison with NULL is never true, a null userId or
    // chapterCode deletes no rows.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (chapterCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveRecordByCode.release(_stmt);
    }
  }

  // Emits, for one user and one studyType, the rows whose parentIdAll contains the given text and
  // whose isRight is 0. The SQL is bound once here, and every later rerun reuses those same
  // arguments.
  @Override
  public Flowable<List<Records>> getErrorQuestionListByCode(final String userId,
      final int studyType, final String parentIdAll) {
    // '%'||?||'%' wraps the argument in wildcards, so it matches as a substring: an argument of 12
    // matches stored values 12, 5,12 and 123. SQLite LIKE also ignores case for ASCII letters. A
    // null argument makes the whole pattern NULL, so no row matches.
    final String _sql = "SELECT * FROM records WHERE userId = ? AND studyType = ? AND parentIdAll like '%'||?||'%' AND isRight = 0";
    // The 3 is the count of placeholders in _sql and must change along with them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // studyType is a primitive int, so it always binds a number, never NULL.
    _statement.bindLong(_argIndex, studyType);
    _argIndex = 3;
    if (parentIdAll == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentIdAll);
    }
    // createFlowable emits the callable's result once on subscription and again each time Room
    // reports a write to the records table. That includes writes made through this DAO's own
    // methods. The false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"records"}, new Callable<List<Records>>() {
      @Override
      public List<Records> call() throws Exception {
        // Every rerun executes this same bound _statement, so the filter is fixed for the life of
        // the Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop. A missing
          // column throws instead of letting a field be read from the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfQsType = CursorUtil.getColumnIndexOrThrow(_cursor, "qsType");
          final int _cursorIndexOfIsRight = CursorUtil.getColumnIndexOrThrow(_cursor, "isRight");
          final int _cursorIndexOfUserAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "userAnswer");
          final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
          final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "typeCode");
          final int _cursorIndexOfRawAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rawAddTime");
          final int _cursorIndexOfStudyType = CursorUtil.getColumnIndexOrThrow(_cursor, "studyType");
          final int _cursorIndexOfMkFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mkFlag");
          final int _cursorIndexOfParentIdAll = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdAll");
          // Presized to the row count. A query with no matches yields an empty list, not null, so
          // the Flowable still emits.
          final List<Records> _result = new ArrayList<Records>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Records _item;
            _item = new Records();
            // Each nullable column is checked with isNull first, so SQL NULL becomes a null boxed
            // field.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getLong(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _item.questionId = null;
            } else {
              _item.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
            }
            // qsType, isRight and studyType go into primitive fields and are read without an
            // isNull check.
            _item.qsType = _cursor.getInt(_cursorIndexOfQsType);
            _item.isRight = _cursor.getInt(_cursorIndexOfIsRight);
            if (_cursor.isNull(_cursorIndexOfUserAnswer)) {
              _item.userAnswer = null;
            } else {
              _item.userAnswer = _cursor.getString(_cursorIndexOfUserAnswer);
            }
            if (_cursor.isNull(_cursorIndexOfItemCode)) {
              _item.itemCode = null;
            } else {
              _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
            }
            if (_cursor.isNull(_cursorIndexOfTypeCode)) {
              _item.typeCode = null;
            } else {
              _item.typeCode = _cursor.getString(_cursorIndexOfTypeCode);
            }
            if (_cursor.isNull(_cursorIndexOfRawAddTime)) {
              _item.rawAddTime = null;
            } else {
              _item.rawAddTime = _cursor.getString(_cursorIndexOfRawAddTime);
            }
            _item.studyType = _cursor.getInt(_cursorIndexOfStudyType);
            if (_cursor.isNull(_cursorIndexOfMkFlag)) {
              _item.mkFlag = null;
            } else {
              _item.mkFlag = _cursor.getString(_cursorIndexOfMkFlag);
            }
            if (_cursor.isNull(_cursorIndexOfParentIdAll)) {
              _item.parentIdAll = null;
            } else {
              _item.parentIdAll = _cursor.getString(_cursorIndexOfParentIdAll);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      // The bound statement is returned to Room's query pool only when this callable is
      // garbage-collected, because every rerun of the Flowable still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a user's rows for one studyType and one exact itemCode whose isRight is 0.
  @Override
  public Flowable<List<Records>> getErrorQuestionList(final String userId, final int studyType,
      final String chapterCode) {
    // Exact equality on itemCode: an argument of 12 matches only the stored value 12, not 5,12 or
    // 123.
    final String _sql = "SELECT * FROM records WHERE userId = ? AND studyType = ? AND itemCode = ? AND isRight = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, studyType);
    _argIndex = 3;
    if (chapterCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterCode);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"records"}, new Callable<List<Records>>() {
      @Override
      public List<Records> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row mapping below matches the other three queries field for field; a schema change
          // must be made in all of them.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfQsType = CursorUtil.getColumnIndexOrThrow(_cursor, "qsType");
          final int _cursorIndexOfIsRight = CursorUtil.getColumnIndexOrThrow(_cursor, "isRight");
          final int _cursorIndexOfUserAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "userAnswer");
          final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
          final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "typeCode");
          final int _cursorIndexOfRawAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rawAddTime");
          final int _cursorIndexOfStudyType = CursorUtil.getColumnIndexOrThrow(_cursor, "studyType");
          final int _cursorIndexOfMkFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mkFlag");
          final int _cursorIndexOfParentIdAll = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdAll");
          final List<Records> _result = new ArrayList<Records>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Records _item;
            _item = new Records();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getLong(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _item.questionId = null;
            } else {
              _item.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
            }
            _item.qsType = _cursor.getInt(_cursorIndexOfQsType);
            _item.isRight = _cursor.getInt(_cursorIndexOfIsRight);
            if (_cursor.isNull(_cursorIndexOfUserAnswer)) {
              _item.userAnswer = null;
            } else {
              _item.userAnswer = _cursor.getString(_cursorIndexOfUserAnswer);
            }
            if (_cursor.isNull(_cursorIndexOfItemCode)) {
              _item.itemCode = null;
            } else {
              _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
            }
            if (_cursor.isNull(_cursorIndexOfTypeCode)) {
              _item.typeCode = null;
            } else {
              _item.typeCode = _cursor.getString(_cursorIndexOfTypeCode);
            }
            if (_cursor.isNull(_cursorIndexOfRawAddTime)) {
              _item.rawAddTime = null;
            } else {
              _item.rawAddTime = _cursor.getString(_cursorIndexOfRawAddTime);
            }
            _item.studyType = _cursor.getInt(_cursorIndexOfStudyType);
            if (_cursor.isNull(_cursorIndexOfMkFlag)) {
              _item.mkFlag = null;
            } else {
              _item.mkFlag = _cursor.getString(_cursorIndexOfMkFlag);
            }
            if (_cursor.isNull(_cursorIndexOfParentIdAll)) {
              _item.parentIdAll = null;
            } else {
              _item.parentIdAll = _cursor.getString(_cursorIndexOfParentIdAll);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-collection rule as the other Flowable queries, since each rerun reuses the
      // bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same filter as getErrorQuestionList without the isRight condition, so rows with any isRight
  // value are included.
  @Override
  public Flowable<List<Records>> getQuestionListByItemCode(final String userId, final int studyType,
      final String chapterCode) {
    final String _sql = "SELECT * FROM records WHERE userId = ? AND studyType = ? AND itemCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, studyType);
    _argIndex = 3;
    if (chapterCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterCode);
    }
    // Reruns on any write to records, even one touching rows outside this user and itemCode, and
    // then emits the list again.
    return RxRoom.createFlowable(__db, false, new String[]{"records"}, new Callable<List<Records>>() {
      @Override
      public List<Records> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfQsType = CursorUtil.getColumnIndexOrThrow(_cursor, "qsType");
          final int _cursorIndexOfIsRight = CursorUtil.getColumnIndexOrThrow(_cursor, "isRight");
          final int _cursorIndexOfUserAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "userAnswer");
          final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
          final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "typeCode");
          final int _cursorIndexOfRawAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rawAddTime");
          final int _cursorIndexOfStudyType = CursorUtil.getColumnIndexOrThrow(_cursor, "studyType");
          final int _cursorIndexOfMkFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mkFlag");
          final int _cursorIndexOfParentIdAll = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdAll");
          final List<Records> _result = new ArrayList<Records>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Records _item;
            _item = new Records();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getLong(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _item.questionId = null;
            } else {
              _item.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
            }
            _item.qsType = _cursor.getInt(_cursorIndexOfQsType);
            _item.isRight = _cursor.getInt(_cursorIndexOfIsRight);
            if (_cursor.isNull(_cursorIndexOfUserAnswer)) {
              _item.userAnswer = null;
            } else {
              _item.userAnswer = _cursor.getString(_cursorIndexOfUserAnswer);
            }
            if (_cursor.isNull(_cursorIndexOfItemCode)) {
              _item.itemCode = null;
            } else {
              _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
            }
            if (_cursor.isNull(_cursorIndexOfTypeCode)) {
              _item.typeCode = null;
            } else {
              _item.typeCode = _cursor.getString(_cursorIndexOfTypeCode);
            }
            if (_cursor.isNull(_cursorIndexOfRawAddTime)) {
              _item.rawAddTime = null;
            } else {
              _item.rawAddTime = _cursor.getString(_cursorIndexOfRawAddTime);
            }
            _item.studyType = _cursor.getInt(_cursorIndexOfStudyType);
            if (_cursor.isNull(_cursorIndexOfMkFlag)) {
              _item.mkFlag = null;
            } else {
              _item.mkFlag = _cursor.getString(_cursorIndexOfMkFlag);
            }
            if (_cursor.isNull(_cursorIndexOfParentIdAll)) {
              _item.parentIdAll = null;
            } else {
              _item.parentIdAll = _cursor.getString(_cursorIndexOfParentIdAll);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one row by user and question. Unlike the list methods, it does not watch the table;
  // each subscription runs the query once.
  @Override
  public Single<Records> getQuestionByUserIdAndQuestionId(final String userId,
      final String questionId) {
    // No ORDER BY or LIMIT: if several rows match, which one is first is left to SQLite.
    final String _sql = "SELECT * FROM records WHERE userId = ? AND questionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    // createSingle runs the callable on each subscription, and any exception it throws becomes
    // onError.
    return RxRoom.createSingle(new Callable<Records>() {
      @Override
      public Records call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfQsType = CursorUtil.getColumnIndexOrThrow(_cursor, "qsType");
          final int _cursorIndexOfIsRight = CursorUtil.getColumnIndexOrThrow(_cursor, "isRight");
          final int _cursorIndexOfUserAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "userAnswer");
          final int _cursorIndexOfItemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCode");
          final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "typeCode");
          final int _cursorIndexOfRawAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rawAddTime");
          final int _cursorIndexOfStudyType = CursorUtil.getColumnIndexOrThrow(_cursor, "studyType");
          final int _cursorIndexOfMkFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mkFlag");
          final int _cursorIndexOfParentIdAll = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdAll");
          final Records _result;
          // Only the first row is mapped; any further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = new Records();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getLong(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _result.questionId = null;
            } else {
              _result.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
            }
            _result.qsType = _cursor.getInt(_cursorIndexOfQsType);
            _result.isRight = _cursor.getInt(_cursorIndexOfIsRight);
            if (_cursor.isNull(_cursorIndexOfUserAnswer)) {
              _result.userAnswer = null;
            } else {
              _result.userAnswer = _cursor.getString(_cursorIndexOfUserAnswer);
            }
            if (_cursor.isNull(_cursorIndexOfItemCode)) {
              _result.itemCode = null;
            } else {
              _result.itemCode = _cursor.getString(_cursorIndexOfItemCode);
            }
            if (_cursor.isNull(_cursorIndexOfTypeCode)) {
              _result.typeCode = null;
            } else {
              _result.typeCode = _cursor.getString(_cursorIndexOfTypeCode);
            }
            if (_cursor.isNull(_cursorIndexOfRawAddTime)) {
              _result.rawAddTime = null;
            } else {
              _result.rawAddTime = _cursor.getString(_cursorIndexOfRawAddTime);
            }
            _result.studyType = _cursor.getInt(_cursorIndexOfStudyType);
            if (_cursor.isNull(_cursorIndexOfMkFlag)) {
              _result.mkFlag = null;
            } else {
              _result.mkFlag = _cursor.getString(_cursorIndexOfMkFlag);
            }
            if (_cursor.isNull(_cursorIndexOfParentIdAll)) {
              _result.parentIdAll = null;
            } else {
              _result.parentIdAll = _cursor.getString(_cursorIndexOfParentIdAll);
            }
          } else {
            _result = null;
          }
          // A Single cannot emit null, so no match becomes an EmptyResultSetException carrying the
          // SQL text, delivered as onError. Callers treating not-found as normal must handle that
          // error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on garbage collection, so repeated subscriptions to the same Single can
      // reuse the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every Records field is read and written directly as an integer
  // or text column, with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
