/*
 * Implements CollectionDao on a RoomDatabase. Writes go through two adapters built once in the
 * constructor, and each write is wrapped in a transaction that commits only if the adapter returns
 * without throwing. Reads acquire a pooled RoomSQLiteQuery, bind parameters by 1-based index and
 * run it through DBUtil.query. They then copy each cursor row into a new Collection by looked-up
 * column positions, closing the cursor and releasing the statement in finally.
 */
package com.lorvolia.xueyuan.exam.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CollectionDao_Impl implements CollectionDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and its bind order, reused by every insertOne call.
   */
  private final EntityInsertionAdapter<Collection> __insertionAdapterOfCollection;

  /**
   * Holds the delete-by-id statement shared by deleteOne and deleteAll.
   */
  private final EntityDeletionOrUpdateAdapter<Collection> __deletionAdapterOfCollection;

  public CollectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollection = new EntityInsertionAdapter<Collection>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; a nonzero id is
        // inserted as given, and ABORT fails the insert with an exception if that id already
        // exists.
        return "INSERT OR ABORT INTO `Collection`(`id`,`questionId`,`questionNO`,`subject`,`time`,`chapterNO`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Collection value) {
        // Bind indexes must follow the column order of the INSERT text above; reordering either
        // side alone would store fields in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.questionId);
        stmt.bindLong(3, value.questionNO);
        stmt.bindLong(4, value.subject);
        stmt.bindLong(5, value.time);
        stmt.bindLong(6, value.chapterNO);
      }
    };
    this.__deletionAdapterOfCollection = new EntityDeletionOrUpdateAdapter<Collection>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the other fields of the passed object are ignored and an
        // id matching no row deletes nothing.
        return "DELETE FROM `Collection` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Collection value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public long insertOne(Collection one) {
    // Throws if a suspending transaction is active, since this blocking call cannot take part in
    // it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row.
      long _result = __insertionAdapterOfCollection.insertAndReturnId(one);
      // Marking success before returning lets endTransaction commit; an exception skips this line
      // and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(Collection one) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, 0 or 1 because id is the primary key.
      _total +=__deletionAdapterOfCollection.handle(one);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(List<Collection> one) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple deletes each list element inside this one transaction, so all deletions
      // commit or none do; the sum counts only rows that existed, e.g. three objects, one already
      // gone, return 2, and an empty list returns 0.
      _total +=__deletionAdapterOfCollection.handleMultiple(one);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Collection> getBySubject(int subject) {
    final String _sql = "SELECT * FROM Collection WHERE subject = ?";
    // acquire hands out a pooled statement sized for one bind argument; it must go back to the
    // pool, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor into memory before it is read here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once before the loop; a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfChapterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNO");
      // getCount presizes the list; a subject with no rows gives an empty list, never null.
      final List<Collection> _result = new ArrayList<Collection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Collection _item;
        _item = new Collection();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the statement returned to the
      // pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Collection> getBySubjectAndQuestionNOs(int subject, String[] questionNOs) {
    // The IN list needs one placeholder per element, so the SQL is built per call: two numbers
    // give IN (?,?) and three bind arguments in all.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Collection WHERE subject = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND questionNO IN (");
    // A null array throws NullPointerException here; an empty one produces IN (), which matches no
    // row.
    final int _inputSize = questionNOs.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    // List elements start at index 2 because index 1 already holds subject.
    _argIndex = 2;
    for (String _item : questionNOs) {
      // A null element binds as SQL NULL, which never compares equal inside IN, so it matches
      // nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfChapterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNO");
      final List<Collection> _result = new ArrayList<Collection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Collection _item_1;
        _item_1 = new Collection();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item_1.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item_1.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
        _item_1.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Collection> getBySubjectAndBounds(int subject, int start, int end) {
    final String _sql = "SELECT * FROM Collection WHERE subject = ? AND questionNO >= ? AND questionNO <= ?";
    // Arguments are bound in SQL order: subject, then the inclusive lower and upper question
    // numbers, so 10 and 20 match numbers 10 through 20.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfChapterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNO");
      final List<Collection> _result = new ArrayList<Collection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Collection _item;
        _item = new Collection();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Result countOfSubject(int subject) {
    final String _sql = "SELECT count(*) AS data FROM Collection WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The count is read through the alias data given in the SQL.
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Result _result;
      // count(*) without grouping returns one row even when nothing matches, so a subject with no
      // rows yields a Result with data 0 rather than null.
      if(_cursor.moveToFirst()) {
        _result = new Result();
        _result.data = _cursor.getInt(_cursorIndexOfData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
