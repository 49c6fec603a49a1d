/*
 * Implements SummaryDao over a RoomDatabase. It binds subject and category to one query, reads the
 * cursor once, and maps each row onto a new Summary. The cursor and the pooled statement are
 * released in finally.
 */
package com.lorvolia.xueyuan.exam.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SummaryDao_Impl implements SummaryDao {
  private final RoomDatabase __db;

  public SummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Summary> getBySubjectAndCategory(final int subject, final String category) {
    final String _sql = "SELECT * FROM Summary WHERE subject = ? AND category = ? ORDER BY categoryNO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 2;
    // A null category binds SQL NULL, and category = NULL is never true, so a null category always
    // returns an empty list.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // SELECT * columns are matched to fields by name, so each Summary field must exist as a
      // table column or this lookup throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryNO = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryNO");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfQuestionNOs = CursorUtil.getColumnIndexOrThrow(_cursor, "questionNOs");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Summary _item;
        _item = new Summary();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.categoryNO = _cursor.getInt(_cursorIndexOfCategoryNO);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        // questionNOs is copied as the raw stored string; nothing here splits or parses it.
        _item.questionNOs = _cursor.getString(_cursorIndexOfQuestionNOs);
        _item.subject = _cursor.getInt(_cursorIndexOfSubject);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the statement to Room's pool, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
