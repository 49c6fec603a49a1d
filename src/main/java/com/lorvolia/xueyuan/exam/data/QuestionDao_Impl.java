/*
 * Runs each QuestionDao query against a RoomDatabase and copies every row into a new Question.
 * Each method follows the same order: it binds arguments into a pooled RoomSQLiteQuery, asserts
 * that no suspending transaction is open, and opens a Cursor through DBUtil.query. It then maps
 * the columns by name and, in a finally block, closes the cursor and releases the statement. The
 * finally block hands both back even when mapping throws. The database handle given to the
 * constructor is the only state the methods share.
 */
package com.lorvolia.xueyuan.exam.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class QuestionDao_Impl implements QuestionDao {
  /**
   * Every query runs against this database; it is set once in the constructor and never
   * reassigned.
   */
  private final RoomDatabase __db;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Question> getBySubjectOrderNormal(int subject) {
    // Mirrors the QuestionDao query text, with :subject turned into the positional placeholder ?.
    final String _sql = "SELECT * FROM Question WHERE subject = ? ORDER BY questionNO";
    // The second argument must equal the number of ? in the SQL, here 1. The statement may come
    // from a shared pool, which is why it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indices start at 1, as in SQLite, and the int subject is widened to a long for binding.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    // Fails fast if the caller is inside a suspending (coroutine) transaction, where this blocking
    // query must not run.
    __db.assertNotSuspendingTransaction();
    // Passing false tells DBUtil not to copy the cursor into memory first, so rows are read
    // straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are resolved once by name, before the loop. A missing column throws
      // IllegalArgumentException rather than filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
      final int _cursorIndexOfQuestionMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "questionMedia");
      final int _cursorIndexOfOptionA = CursorUtil.getColumnIndexOrThrow(_cursor, "optionA");
      final int _cursorIndexOfOptionB = CursorUtil.getColumnIndexOrThrow(_cursor, "optionB");
      final int _cursorIndexOfOptionC = CursorUtil.getColumnIndexOrThrow(_cursor, "optionC");
      final int _cursorIndexOfOptionD = CursorUtil.getColumnIndexOrThrow(_cursor, "optionD");
      final int _cursorIndexOfOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "optionType");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSkillNO = CursorUtil.getColumnIndexOrThrow(_cursor, "skillNO");
      final int _cursorIndexOfSkillText = CursorUtil.getColumnIndexOrThrow(_cursor, "skillText");
      final int _cursorIndexOfSkillMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "skillMedia");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      // Presized to the row count. No matching rows gives an empty list, never null.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads exactly one row, in ORDER BY
      // order.
      while (_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        // Text columns are read with getString, which gives null for a NULL value, so these fields
        // may be null.
        _item.questionText = _cursor.getString(_cursorIndexOfQuestionText);
        _item.questionMedia = _cursor.getString(_cursorIndexOfQuestionMedia);
        _item.optionA = _cursor.getString(_cursorIndexOfOptionA);
        _item.optionB = _cursor.getString(_cursorIndexOfOptionB);
        _item.optionC = _cursor.getString(_cursorIndexOfOptionC);
        _item.optionD = _cursor.getString(_cursorIndexOfOptionD);
        _item.optionType = _cursor.getInt(_cursorIndexOfOptionType);
        _item.answer = _cursor.getInt(_cursorIndexOfAnswer);
        _item.skillNO = _cursor.getInt(_cursorIndexOfSkillNO);
        _item.skillText = _cursor.getString(_cursorIndexOfSkillText);
        _item.skillMedia = _cursor.getString(_cursorIndexOfSkillMedia);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs after the return value is computed and also when mapping throws, so the cursor is
      // closed before the pooled statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Question> getBySubjectOrderSkill(int subject) {
    // Same flow as getBySubjectOrderNormal; only the sort key changes to skillNO, and ties on
    // skillNO come back in no guaranteed order.
    final String _sql = "SELECT * FROM Question WHERE subject = ? ORDER BY skillNO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
      final int _cursorIndexOfQuestionMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "questionMedia");
      final int _cursorIndexOfOptionA = CursorUtil.getColumnIndexOrThrow(_cursor, "optionA");
      final int _cursorIndexOfOptionB = CursorUtil.getColumnIndexOrThrow(_cursor, "optionB");
      final int _cursorIndexOfOptionC = CursorUtil.getColumnIndexOrThrow(_cursor, "optionC");
      final int _cursorIndexOfOptionD = CursorUtil.getColumnIndexOrThrow(_cursor, "optionD");
      final int _cursorIndexOfOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "optionType");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSkillNO = CursorUtil.getColumnIndexOrThrow(_cursor, "skillNO");
      final int _cursorIndexOfSkillText = CursorUtil.getColumnIndexOrThrow(_cursor, "skillText");
      final int _cursorIndexOfSkillMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "skillMedia");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.questionText = _cursor.getString(_cursorIndexOfQuestionText);
        _item.questionMedia = _cursor.getString(_cursorIndexOfQuestionMedia);
        _item.optionA = _cursor.getString(_cursorIndexOfOptionA);
        _item.optionB = _cursor.getString(_cursorIndexOfOptionB);
        _item.optionC = _cursor.getString(_cursorIndexOfOptionC);
        _item.optionD = _cursor.getString(_cursorIndexOfOptionD);
        _item.optionType = _cursor.getInt(_cursorIndexOfOptionType);
        _item.answer = _cursor.getInt(_cursorIndexOfAnswer);
        _item.skillNO = _cursor.getInt(_cursorIndexOfSkillNO);
        _item.skillText = _cursor.getString(_cursorIndexOfSkillText);
        _item.skillMedia = _cursor.getString(_cursorIndexOfSkillMedia);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Question> getBySubjectAndQuestionNOs(int subject, String[] questionNOs) {
    // The SQL is built at call time because the IN list needs one placeholder per element of
    // questionNOs.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Question WHERE subject = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND questionNO IN (");
    // A null array throws NullPointerException here, before any statement is acquired.
    final int _inputSize = questionNOs.length;
    // Appends comma-separated placeholders; for example, three values give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For example, three question numbers need 1 + 3 = 4 arguments: subject at index 1 and the
    // numbers at indices 2 through 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    // Elements are bound in array order from index 2, matching the placeholders appended above.
    for (String _item : questionNOs) {
      // A null element is bound as SQL NULL, which never compares equal in an IN test, so it adds
      // no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Unlike the fixed queries, the row order here is not specified, because the SQL has no ORDER
    // BY.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
      final int _cursorIndexOfQuestionMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "questionMedia");
      final int _cursorIndexOfOptionA = CursorUtil.getColumnIndexOrThrow(_cursor, "optionA");
      final int _cursorIndexOfOptionB = CursorUtil.getColumnIndexOrThrow(_cursor, "optionB");
      final int _cursorIndexOfOptionC = CursorUtil.getColumnIndexOrThrow(_cursor, "optionC");
      final int _cursorIndexOfOptionD = CursorUtil.getColumnIndexOrThrow(_cursor, "optionD");
      final int _cursorIndexOfOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "optionType");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSkillNO = CursorUtil.getColumnIndexOrThrow(_cursor, "skillNO");
      final int _cursorIndexOfSkillText = CursorUtil.getColumnIndexOrThrow(_cursor, "skillText");
      final int _cursorIndexOfSkillMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "skillMedia");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Question _item_1;
        _item_1 = new Question();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item_1.questionText = _cursor.getString(_cursorIndexOfQuestionText);
        _item_1.questionMedia = _cursor.getString(_cursorIndexOfQuestionMedia);
        _item_1.optionA = _cursor.getString(_cursorIndexOfOptionA);
        _item_1.optionB = _cursor.getString(_cursorIndexOfOptionB);
        _item_1.optionC = _cursor.getString(_cursorIndexOfOptionC);
        _item_1.optionD = _cursor.getString(_cursorIndexOfOptionD);
        _item_1.optionType = _cursor.getInt(_cursorIndexOfOptionType);
        _item_1.answer = _cursor.getInt(_cursorIndexOfAnswer);
        _item_1.skillNO = _cursor.getInt(_cursorIndexOfSkillNO);
        _item_1.skillText = _cursor.getString(_cursorIndexOfSkillText);
        _item_1.skillMedia = _cursor.getString(_cursorIndexOfSkillMedia);
        _item_1.subject = _cursor.getInt(_cursorIndexOfSubject);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Question> getBySubjectAndBounds(int subject, int start, int end) {
    // Both bounds are inclusive, and there is no ORDER BY. For example, start 5 and end 10 returns
    // questions 5 through 10 in unspecified order, while start 10 and end 5 returns an empty list.
    final String _sql = "SELECT * FROM Question WHERE subject = ? AND questionNO >= ? AND questionNO <= ?";
    // Three placeholders, bound in the order subject, start, end at indices 1, 2 and 3.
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
      final int _cursorIndexOfQuestionNO = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNO");
      final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
      final int _cursorIndexOfQuestionMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "questionMedia");
      final int _cursorIndexOfOptionA = CursorUtil.getColumnIndexOrThrow(_cursor, "optionA");
      final int _cursorIndexOfOptionB = CursorUtil.getColumnIndexOrThrow(_cursor, "optionB");
      final int _cursorIndexOfOptionC = CursorUtil.getColumnIndexOrThrow(_cursor, "optionC");
      final int _cursorIndexOfOptionD = CursorUtil.getColumnIndexOrThrow(_cursor, "optionD");
      final int _cursorIndexOfOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "optionType");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfSkillNO = CursorUtil.getColumnIndexOrThrow(_cursor, "skillNO");
      final int _cursorIndexOfSkillText = CursorUtil.getColumnIndexOrThrow(_cursor, "skillText");
      final int _cursorIndexOfSkillMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "skillMedia");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.questionNO = _cursor.getInt(_cursorIndexOfQuestionNO);
        _item.questionText = _cursor.getString(_cursorIndexOfQuestionText);
        _item.questionMedia = _cursor.getString(_cursorIndexOfQuestionMedia);
        _item.optionA = _cursor.getString(_cursorIndexOfOptionA);
        _item.optionB = _cursor.getString(_cursorIndexOfOptionB);
        _item.optionC = _cursor.getString(_cursorIndexOfOptionC);
        _item.optionD = _cursor.getString(_cursorIndexOfOptionD);
        _item.optionType = _cursor.getInt(_cursorIndexOfOptionType);
        _item.answer = _cursor.getInt(_cursorIndexOfAnswer);
        _item.skillNO = _cursor.getInt(_cursorIndexOfSkillNO);
        _item.skillText = _cursor.getString(_cursorIndexOfSkillText);
        _item.skillMedia = _cursor.getString(_cursorIndexOfSkillMedia);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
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
    // The alias data in the SQL is the column name looked up below and copied into Result.data.
    final String _sql = "SELECT count(*) AS data FROM Question WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Throws if the alias in the SQL and this lookup name ever disagree.
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Result _result;
      // An aggregate count without GROUP BY returns exactly one row. A subject with no questions
      // therefore still yields a Result whose data is 0, and only a cursor with no first row gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Result();
        _result.data = _cursor.getInt(_cursorIndexOfData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as the list queries, so the count statement returns to the pool even if
      // reading fails.
      _cursor.close();
      _statement.release();
    }
  }
}
