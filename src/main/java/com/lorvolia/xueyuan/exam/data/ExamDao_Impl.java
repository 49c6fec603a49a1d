/*
 * Runs the Exam DAO queries against the RoomDatabase passed to the constructor. The insert goes
 * through a single EntityInsertionAdapter inside its own transaction. Each read acquires a pooled
 * RoomSQLiteQuery, binds the subject as argument 1, runs it through DBUtil.query and maps the
 * cursor by column indices found once. The cursor is closed and the statement released in finally,
 * even when mapping throws.
 */
package com.lorvolia.xueyuan.exam.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExamDao_Impl implements ExamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfExam;

  public ExamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so a new Exam with id 0 gets the next AUTOINCREMENT
    // id while an id of 5 is stored as 5; INSERT OR ABORT makes an insert with an id already
    // present throw.
    this.__insertionAdapterOfExam = new EntityInsertionAdapter<Exam>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Exam`(`id`,`score`,`useTime`,`examTime`,`subject`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exam value) {
        // Bind positions 1 to 5 follow the column order written in createQuery.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.score);
        stmt.bindLong(3, value.useTime);
        stmt.bindLong(4, value.examTime);
        stmt.bindLong(5, value.subject);
      }
    };
  }

  @Override
  public long insertOne(Exam exam) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction: if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back; otherwise the new row id is returned.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfExam.insertAndReturnId(exam);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Exam> getBySubjectOrderTimeDESC(int subject) {
    final String _sql = "SELECT * FROM Exam WHERE subject = ? ORDER BY examTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor, so rows are read straight from the query result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices are looked up once before the loop, and a missing column throws here instead of
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "useTime");
      final int _cursorIndexOfExamTime = CursorUtil.getColumnIndexOrThrow(_cursor, "examTime");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      // A subject with no exams gives an empty list, not null; rows come newest examTime first, as
      // the SQL orders them.
      final List<Exam> _result = new ArrayList<Exam>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exam _item;
        _item = new Exam();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        _item.useTime = _cursor.getInt(_cursorIndexOfUseTime);
        _item.examTime = _cursor.getLong(_cursorIndexOfExamTime);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the statement back to RoomSQLiteQuery's shared pool, so it must not be used
      // after this.
      _statement.release();
    }
  }

  @Override
  public Result1 maxOfSubject(int subject) {
    final String _sql = "SELECT max(score) AS data, count(*) AS data1 FROM Exam WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // An aggregate without GROUP BY always returns exactly one row, so moveToFirst succeeds; for
      // a subject with no exams, data1 is 0 and the max column is SQL NULL.
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final Result1 _result;
      if(_cursor.moveToFirst()) {
        _result = new Result1();
        _result.data = _cursor.getInt(_cursorIndexOfData);
        _result.data1 = _cursor.getInt(_cursorIndexOfData1);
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
  public Result1 averageOfSubject(int subject) {
    // For scores 80 and 90, avg(score) is 85 and data1 is 2; with no matching rows, avg is NULL
    // while data1 is 0.
    final String _sql = "SELECT avg(score) AS data, count(*) AS data1 FROM Exam WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final Result1 _result;
      if(_cursor.moveToFirst()) {
        _result = new Result1();
        _result.data = _cursor.getInt(_cursorIndexOfData);
        _result.data1 = _cursor.getInt(_cursorIndexOfData1);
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
  public Result countOfSubject(int subject) {
    // count(*) is 0, not NULL, for a subject with no exams, since the single aggregate row always
    // exists.
    final String _sql = "SELECT count(*) AS data FROM Exam WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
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
