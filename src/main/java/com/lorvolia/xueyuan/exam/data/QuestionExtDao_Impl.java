/*
 * Implements QuestionExtDao over a RoomDatabase. Each list query joins Question with QuestionExt
 * on q.id = e.questionId, keeps rows whose QuestionExt subject matches, and maps every row onto a
 * new Question. The four list methods share one column list and one row mapping, and differ only
 * in their WHERE clause and ordering. Every call runs the same steps in order: borrow a pooled
 * statement, bind arguments from index 1, open a cursor, look up column indexes by name, build the
 * list, then close the cursor and release the statement in finally. countOfSubject instead returns
 * the subject's QuestionExt row count wrapped in a Result.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionExtDao_Impl implements QuestionExtDao {
  // Database that every query runs against; set once by the constructor and never reassigned.
  private final RoomDatabase __db;

  public QuestionExtDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns all joined rows for the subject in ascending QuestionExt questionNO order; a subject
  // with no rows gives an empty list, not null.
  @Override
  public List<Question> getBySubjectOrderNormal(final int subject) {
    // Only id, questionNO, skillNO and subject are qualified with e and aliased, so those four
    // values come from QuestionExt rather than Question, and the aliases give the cursor the plain
    // names looked up below. The other columns are unqualified and SQLite resolves each against
    // whichever joined table holds it.
    final String _sql = "SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = ? ORDER BY e.questionNO";
    // The argument count 1 matches the single ? placeholder; the statement is borrowed from Room's
    // pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite parameters are numbered from 1, so subject fills the first and only ?.
    _statement.bindLong(_argIndex, subject);
    // Room check on the calling context made before any read; it throws rather than run the query
    // where Room does not allow it.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it stays open over the database
    // until closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are resolved by name once, before the loop; a missing column throws here instead
      // of reading the wrong slot, which ties these names to the aliases in the SQL.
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
      // Capacity is preset to the row count so the list does not grow while rows are added.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and yields an
      // empty list.
      while(_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        // On an SQLite cursor a NULL integer column reads as 0 and a NULL text column as null, so
        // absent values reach Question as 0 or null rather than as exceptions.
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
      // Runs even when mapping throws, so both the cursor and the pooled statement are always
      // given back; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Same join, columns and mapping as getBySubjectOrderNormal, but sorted by QuestionExt skillNO;
  // rows that share a skillNO come back in an order SQL does not fix.
  @Override
  public List<Question> getBySubjectOrderSkill(final int subject) {
    // Differs from the normal-order query only in its ORDER BY column.
    final String _sql = "SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = ? ORDER BY e.skillNO";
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
      while(_cursor.moveToNext()) {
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

  // Returns the subject's rows whose QuestionExt questionNO is in the given array; the SQL is
  // built on each call because the number of placeholders depends on the array length.
  @Override
  public List<Question> getBySubjectAndQuestionNOs(final int subject, final String[] questionNOs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND e.questionNO IN (");
    // questionNOs must not be null, because its length is read here before anything is bound.
    final int _inputSize = questionNOs.length;
    // Appends one ? per element, comma separated: two elements give IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for subject plus one per element; for {"3", "7"} this is 3, with subject at index
    // 1, "3" at 2 and "7" at 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    // Element bindings start just after subject's slot and advance by one per element, in array
    // order.
    _argIndex = 2;
    for (String _item : questionNOs) {
      // A null element binds SQL NULL, and IN never matches NULL, so such an element adds no rows.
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
      // The SQL has no ORDER BY, so rows come back in whatever order SQLite yields rather than the
      // array's order; repeating a number in the array does not repeat its row.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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

  // Returns the subject's rows whose QuestionExt questionNO lies between startNO and endNO with
  // both ends included: 5 and 10 match numbers 5 through 10. If startNO is greater than endNO, no
  // row can pass both tests and the list is empty.
  @Override
  public List<Question> getBySubjectAndBounds(final int subject, final int startNO,
      final int endNO) {
    // As with the IN query there is no ORDER BY, so callers cannot rely on ascending questionNO.
    final String _sql = "SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = ? AND e.questionNO >= ? AND e.questionNO <= ?";
    // Three slots, bound in the order they appear in the SQL: subject, then the lower bound, then
    // the upper bound; swapping the two bound bindings would invert the range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startNO);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endNO);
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
      while(_cursor.moveToNext()) {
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

  // Counts QuestionExt rows for the subject without joining Question, so rows with no matching
  // Question are counted here even though the list methods drop them.
  @Override
  public Result countOfSubject(final int subject) {
    // The alias data is the name the index lookup below and Result's field both rely on.
    final String _sql = "SELECT count(*) AS data FROM QuestionExt WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Result _result;
      // An aggregate count without GROUP BY yields exactly one row, so a subject with no rows
      // still produces a Result whose data is 0.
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
