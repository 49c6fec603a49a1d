/*
 * Maps rows of the Done table to Done objects and back, using Room on top of SQLite. The
 * constructor builds three statement adapters on the shared database: one for insert, one for
 * delete by id and one for update by id. insertOne, deleteOne, deleteAll and updateOne each run
 * their adapter inside a transaction of their own, so a failure rolls back the whole call. The get
 * methods bind a subject and optional filters to a pooled query, then copy every matching row into
 * a new list. The two count methods read a single count column into a Result, and every query
 * closes its cursor and releases its statement when done.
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

@SuppressWarnings("unchecked")
public final class DoneDao_Impl implements DoneDao {
  /**
   * Database shared by the three adapters and by every query below; each method opens its own
   * transaction or cursor on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertOne for every insert.
   */
  private final EntityInsertionAdapter<Done> __insertionAdapterOfDone;

  /**
   * Shared by deleteOne and deleteAll; only the id of each Done is bound, so its other fields play
   * no part in which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<Done> __deletionAdapterOfDone;

  /**
   * Used only by updateOne; it rewrites all seven columns of the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter<Done> __updateAdapterOfDone;

  public DoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDone = new EntityInsertionAdapter<Done>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0, which with an integer primary key
        // lets SQLite assign the next rowid, while a nonzero id is inserted as given; OR ABORT
        // makes a constraint failure throw and cancel just this statement.
        return "INSERT OR ABORT INTO `Done`(`id`,`questionId`,`questionNO`,`subject`,`time`,`chapterNO`,`result`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Done value) {
        // Indexes 1 to 7 must follow the column order in the query above; reordering one side
        // without the other stores values in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.questionId);
        stmt.bindLong(3, value.questionNO);
        stmt.bindLong(4, value.subject);
        stmt.bindLong(5, value.time);
        stmt.bindLong(6, value.chapterNO);
        stmt.bindLong(7, value.result);
      }
    };
    this.__deletionAdapterOfDone = new EntityDeletionOrUpdateAdapter<Done>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Done` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Done value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDone = new EntityDeletionOrUpdateAdapter<Done>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its id and the same id is written back, so this statement rewrites
        // the other six columns of an existing row and never changes which id it has.
        return "UPDATE OR ABORT `Done` SET `id` = ?,`questionId` = ?,`questionNO` = ?,`subject` = ?,`time` = ?,`chapterNO` = ?,`result` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Done value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.questionId);
        stmt.bindLong(3, value.questionNO);
        stmt.bindLong(4, value.subject);
        stmt.bindLong(5, value.time);
        stmt.bindLong(6, value.chapterNO);
        stmt.bindLong(7, value.result);
        // Placeholder 8 is the WHERE id, so a Done whose id matches no row changes nothing and
        // updateOne returns 0.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public long insertOne(final Done obj) {
    // Throws if the caller is already inside a suspending transaction, where a blocking call like
    // this is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row; if the insert throws, setTransactionSuccessful is
      // skipped and the finally block rolls back.
      final long _result = __insertionAdapterOfDone.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike; without a prior setTransactionSuccessful the
      // transaction is rolled back instead of committed.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<Done> list) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each list element by its id and sums the rows removed; because all deletes share
      // one transaction, an exception on any element undoes the earlier ones, and an empty list
      // returns 0.
      _total +=__deletionAdapterOfDone.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOne(final Done obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count is the number of rows whose id equals obj.id, so a Done that was never stored
      // gives 0.
      _total +=__deletionAdapterOfDone.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOne(final Done obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, 0 when no row has obj.id; a constraint failure throws
      // and the transaction rolls back.
      _total +=__updateAdapterOfDone.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Done> getBySubject(final int subject) {
    final String _sql = "SELECT * FROM Done WHERE subject = ?";
    // acquire takes a query object from Room's shared pool, sized here for one argument; the
    // finally block must release it so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws instead
      // of letting the loop read a wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfChapterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNO");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      // Sized to the cursor's row count so the list does not grow while filling; a subject with no
      // rows yields an empty list, never null.
      final List<Done> _result = new ArrayList<Done>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Done _item;
        _item = new Done();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _item.result = _cursor.getInt(_cursorIndexOfResult);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even when reading a row throws, so the cursor is not left open and the
      // pooled query always goes back; _statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Done> getBySubjectAndQuestionNOs(final int subject, final String[] nos) {
    // The SQL is built at call time because the IN list needs one placeholder per element of nos;
    // nos must not be null, since its length is read before any query runs.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Done WHERE subject = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND questionNO IN (");
    final int _inputSize = nos.length;
    // For example, nos of length 3 gives "questionNO IN (?,?,?)", so _argCount is 4, the subject
    // goes to argument 1 and the three strings to arguments 2, 3 and 4; an empty array gives an
    // empty IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    for (String _item : nos) {
      // A null element is bound as SQL NULL, which never compares equal inside IN, so it matches
      // no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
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
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final List<Done> _result = new ArrayList<Done>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Done _item_1;
        _item_1 = new Done();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item_1.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item_1.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
        _item_1.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _item_1.result = _cursor.getInt(_cursorIndexOfResult);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Done> getBySubjectAndBounds(final int subject, final int firstNO,
      final int lastNO) {
    // Both bounds are inclusive: firstNO 5 and lastNO 9 return questionNO 5 through 9 of that
    // subject, and firstNO greater than lastNO returns an empty list.
    final String _sql = "SELECT * FROM Done WHERE subject = ? AND questionNO >= ? AND questionNO <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    _statement.bindLong(_argIndex, firstNO);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastNO);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfChapterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNO");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final List<Done> _result = new ArrayList<Done>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Done _item;
        _item = new Done();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _item.result = _cursor.getInt(_cursorIndexOfResult);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Done> getBySubjectAndResult(final int subject, final int result) {
    final String _sql = "SELECT * FROM Done WHERE subject = ? AND result = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    _statement.bindLong(_argIndex, result);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfChapterNO = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNO");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final List<Done> _result = new ArrayList<Done>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Done _item;
        _item = new Done();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.questionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.chapterNO = _cursor.getInt(_cursorIndexOfChapterNO);
        _item.result = _cursor.getInt(_cursorIndexOfResult);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Result countOfSubject(final int subject) {
    // count(*) with no GROUP BY yields one row even when nothing matches, so a subject with no
    // Done rows gives a Result whose data is 0.
    final String _sql = "SELECT count(*) AS data FROM Done WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The alias data in the SQL must equal this column name; it is also the Result field filled
      // below.
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Result _result;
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

  @Override
  public Result countOfSubjectAndResult(final int subject, final int result) {
    // Same single-row count as countOfSubject, narrowed to rows whose result also equals the given
    // value.
    final String _sql = "SELECT count(*) AS data FROM Done WHERE subject = ? AND result = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    _statement.bindLong(_argIndex, result);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Result _result;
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
