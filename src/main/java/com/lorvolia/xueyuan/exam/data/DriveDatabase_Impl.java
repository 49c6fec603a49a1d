/*
 * Builds the Room database for the Question, QuestionExt, Summary, Collection, Done and Exam
 * tables and hands out six DAO objects that all share it. createOpenHelper gives a
 * schema-version-1 delegate to RoomOpenHelper; the delegate creates or drops the tables, runs
 * registered callbacks, and checks every table's shape after a migration. The helper itself comes
 * from the configuration's factory, and onOpen stores the opened database and starts the
 * invalidation tracker over the same six tables named in createInvalidationTracker. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums. Each DAO getter creates
 * its implementation once and caches it in a volatile field shared across threads.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DriveDatabase_Impl extends DriveDatabase {
  /**
   * Each DAO field stays null until its getter first runs; volatile makes the stored instance
   * visible to other threads without taking the lock.
   */
  private volatile QuestionDao _questionDao;

  private volatile QuestionExtDao _questionExtDao;

  private volatile SummaryDao _summaryDao;

  private volatile CollectionDao _collectionDao;

  private volatile DoneDao _doneDao;

  private volatile ExamDao _examDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper receives this delegate plus the two hash strings passed after it; on open it
    // compares the first string with the hash stored in room_master_table, so a schema change
    // without a version change is detected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CREATE TABLE IF NOT EXISTS makes each statement do nothing for a table that already
        // exists; Question, QuestionExt and Summary have a plain INTEGER NOT NULL primary key with
        // no AUTOINCREMENT, so rows must arrive with their ids already set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Question` (`id` INTEGER NOT NULL, `questionNO` INTEGER NOT NULL, `questionText` TEXT, `questionMedia` TEXT, `optionA` TEXT, `optionB` TEXT, `optionC` TEXT, `optionD` TEXT, `optionType` INTEGER NOT NULL, `answer` INTEGER NOT NULL, `skillNO` INTEGER NOT NULL, `skillText` TEXT, `skillMedia` TEXT, `subject` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuestionExt` (`id` INTEGER NOT NULL, `questionNO` INTEGER NOT NULL, `skillNO` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `subject` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Summary` (`id` INTEGER NOT NULL, `categoryNO` INTEGER NOT NULL, `title` TEXT, `count` INTEGER NOT NULL, `questionNOs` TEXT, `subject` INTEGER NOT NULL, `category` TEXT, PRIMARY KEY(`id`))");
        // Collection, Done and Exam use AUTOINCREMENT ids, so SQLite assigns each new row an id
        // larger than any used before, and ids freed by deletes are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `questionNO` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `time` INTEGER NOT NULL, `chapterNO` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Done` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `questionNO` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `time` INTEGER NOT NULL, `chapterNO` INTEGER NOT NULL, `result` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Exam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` INTEGER NOT NULL, `useTime` INTEGER NOT NULL, `examTime` INTEGER NOT NULL, `subject` INTEGER NOT NULL)");
        // room_master_table holds the identity hash in a single row, and INSERT OR REPLACE keeps
        // it at one row when the tables are created again; the literal here must equal the first
        // hash string passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ecfc5d88dd89bc80e810e7ea3cc8d2ba')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row if it runs afterward.
        _db.execSQL("DROP TABLE IF EXISTS `Question`");
        _db.execSQL("DROP TABLE IF EXISTS `QuestionExt`");
        _db.execSQL("DROP TABLE IF EXISTS `Summary`");
        _db.execSQL("DROP TABLE IF EXISTS `Collection`");
        _db.execSQL("DROP TABLE IF EXISTS `Done`");
        _db.execSQL("DROP TABLE IF EXISTS `Exam`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is checked for null before the loop, and the callbacks run in list order
        // after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is set up and before any callback runs,
        // so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo for one table as Column(name, type, notNull,
        // primaryKeyPosition), where 1 marks id as the only primary key column and 0 any other
        // column; no foreign keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(14);
        _columnsQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuestion.put("questionNO", new TableInfo.Column("questionNO", "INTEGER", true, 0));
        _columnsQuestion.put("questionText", new TableInfo.Column("questionText", "TEXT", false, 0));
        _columnsQuestion.put("questionMedia", new TableInfo.Column("questionMedia", "TEXT", false, 0));
        _columnsQuestion.put("optionA", new TableInfo.Column("optionA", "TEXT", false, 0));
        _columnsQuestion.put("optionB", new TableInfo.Column("optionB", "TEXT", false, 0));
        _columnsQuestion.put("optionC", new TableInfo.Column("optionC", "TEXT", false, 0));
        _columnsQuestion.put("optionD", new TableInfo.Column("optionD", "TEXT", false, 0));
        _columnsQuestion.put("optionType", new TableInfo.Column("optionType", "INTEGER", true, 0));
        _columnsQuestion.put("answer", new TableInfo.Column("answer", "INTEGER", true, 0));
        _columnsQuestion.put("skillNO", new TableInfo.Column("skillNO", "INTEGER", true, 0));
        _columnsQuestion.put("skillText", new TableInfo.Column("skillText", "TEXT", false, 0));
        _columnsQuestion.put("skillMedia", new TableInfo.Column("skillMedia", "TEXT", false, 0));
        _columnsQuestion.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo("Question", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        // TableInfo.read inspects the live table; any difference in columns, types, nullability,
        // key position, foreign keys or indices makes equals false, and the throw stops the open
        // with both shapes in the message.
        final TableInfo _existingQuestion = TableInfo.read(_db, "Question");
        if (!_infoQuestion.equals(_existingQuestion)) {
          throw new IllegalStateException("Migration didn't properly handle Question(com.lorvolia.xueyuan.exam.data.Question).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        // The same check follows for QuestionExt and the other tables in this order, so the first
        // table that does not match is the one reported.
        final HashMap<String, TableInfo.Column> _columnsQuestionExt = new HashMap<String, TableInfo.Column>(5);
        _columnsQuestionExt.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuestionExt.put("questionNO", new TableInfo.Column("questionNO", "INTEGER", true, 0));
        _columnsQuestionExt.put("skillNO", new TableInfo.Column("skillNO", "INTEGER", true, 0));
        _columnsQuestionExt.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0));
        _columnsQuestionExt.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionExt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionExt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionExt = new TableInfo("QuestionExt", _columnsQuestionExt, _foreignKeysQuestionExt, _indicesQuestionExt);
        final TableInfo _existingQuestionExt = TableInfo.read(_db, "QuestionExt");
        if (!_infoQuestionExt.equals(_existingQuestionExt)) {
          throw new IllegalStateException("Migration didn't properly handle QuestionExt(com.lorvolia.xueyuan.exam.data.QuestionExt).\n"
                  + " Expected:\n" + _infoQuestionExt + "\n"
                  + " Found:\n" + _existingQuestionExt);
        }
        final HashMap<String, TableInfo.Column> _columnsSummary = new HashMap<String, TableInfo.Column>(7);
        _columnsSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSummary.put("categoryNO", new TableInfo.Column("categoryNO", "INTEGER", true, 0));
        _columnsSummary.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSummary.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsSummary.put("questionNOs", new TableInfo.Column("questionNOs", "TEXT", false, 0));
        _columnsSummary.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
        _columnsSummary.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSummary = new TableInfo("Summary", _columnsSummary, _foreignKeysSummary, _indicesSummary);
        final TableInfo _existingSummary = TableInfo.read(_db, "Summary");
        if (!_infoSummary.equals(_existingSummary)) {
          throw new IllegalStateException("Migration didn't properly handle Summary(com.lorvolia.xueyuan.exam.data.Summary).\n"
                  + " Expected:\n" + _infoSummary + "\n"
                  + " Found:\n" + _existingSummary);
        }
        // The DDL gives Collection AUTOINCREMENT, but the expected id column records only INTEGER,
        // not null and key position 1, which is all TableInfo.Column compares.
        final HashMap<String, TableInfo.Column> _columnsCollection = new HashMap<String, TableInfo.Column>(6);
        _columnsCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCollection.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0));
        _columnsCollection.put("questionNO", new TableInfo.Column("questionNO", "INTEGER", true, 0));
        _columnsCollection.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
        _columnsCollection.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsCollection.put("chapterNO", new TableInfo.Column("chapterNO", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollection = new TableInfo("Collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
        final TableInfo _existingCollection = TableInfo.read(_db, "Collection");
        if (!_infoCollection.equals(_existingCollection)) {
          throw new IllegalStateException("Migration didn't properly handle Collection(com.lorvolia.xueyuan.exam.data.Collection).\n"
                  + " Expected:\n" + _infoCollection + "\n"
                  + " Found:\n" + _existingCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsDone = new HashMap<String, TableInfo.Column>(7);
        _columnsDone.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDone.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0));
        _columnsDone.put("questionNO", new TableInfo.Column("questionNO", "INTEGER", true, 0));
        _columnsDone.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
        _columnsDone.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsDone.put("chapterNO", new TableInfo.Column("chapterNO", "INTEGER", true, 0));
        _columnsDone.put("result", new TableInfo.Column("result", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDone = new TableInfo("Done", _columnsDone, _foreignKeysDone, _indicesDone);
        final TableInfo _existingDone = TableInfo.read(_db, "Done");
        if (!_infoDone.equals(_existingDone)) {
          throw new IllegalStateException("Migration didn't properly handle Done(com.lorvolia.xueyuan.exam.data.Done).\n"
                  + " Expected:\n" + _infoDone + "\n"
                  + " Found:\n" + _existingDone);
        }
        final HashMap<String, TableInfo.Column> _columnsExam = new HashMap<String, TableInfo.Column>(5);
        _columnsExam.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExam.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columnsExam.put("useTime", new TableInfo.Column("useTime", "INTEGER", true, 0));
        _columnsExam.put("examTime", new TableInfo.Column("examTime", "INTEGER", true, 0));
        _columnsExam.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExam = new TableInfo("Exam", _columnsExam, _foreignKeysExam, _indicesExam);
        final TableInfo _existingExam = TableInfo.read(_db, "Exam");
        if (!_infoExam.equals(_existingExam)) {
          throw new IllegalStateException("Migration didn't properly handle Exam(com.lorvolia.xueyuan.exam.data.Exam).\n"
                  + " Expected:\n" + _infoExam + "\n"
                  + " Found:\n" + _existingExam);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ecfc5d88dd89bc80e810e7ea3cc8d2ba", "7fe06d280aa4d416b50650905944366d");
    // The file name comes from the configuration, where a null name means an in-memory database;
    // the callback ties the helper's create, upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which concrete SQLite helper is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no FTS shadow tables or views are tracked; a table added to the
    // schema must also be listed below before observers hear about its changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Question","QuestionExt","Summary","Collection","Done","Exam");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so if any of them throws, setTransactionSuccessful
      // is skipped and none of the deletes is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Question`");
      _db.execSQL("DELETE FROM `QuestionExt`");
      _db.execSQL("DELETE FROM `Summary`");
      _db.execSQL("DELETE FROM `Collection`");
      _db.execSQL("DELETE FROM `Done`");
      _db.execSQL("DELETE FROM `Exam`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, and the checkpoint and VACUUM then run whether
      // or not the deletes committed.
      super.endTransaction();
      // A FULL WAL checkpoint copies logged pages into the main database file; the cursor is
      // closed right away because only this side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when clearAllTables ran
      // inside an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuestionDao getQuestionDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // null check inside synchronized(this) stops two threads that both saw null from building two
    // instances.
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }

  @Override
  public QuestionExtDao getQuestionExtDao() {
    // Same pattern as above; all six getters lock on this database object, so a getter that is
    // creating its DAO also holds up the others.
    if (_questionExtDao != null) {
      return _questionExtDao;
    } else {
      synchronized(this) {
        if(_questionExtDao == null) {
          _questionExtDao = new QuestionExtDao_Impl(this);
        }
        return _questionExtDao;
      }
    }
  }

  @Override
  public SummaryDao getSummaryDao() {
    if (_summaryDao != null) {
      return _summaryDao;
    } else {
      synchronized(this) {
        if(_summaryDao == null) {
          _summaryDao = new SummaryDao_Impl(this);
        }
        return _summaryDao;
      }
    }
  }

  @Override
  public CollectionDao getCollectionDao() {
    if (_collectionDao != null) {
      return _collectionDao;
    } else {
      synchronized(this) {
        if(_collectionDao == null) {
          _collectionDao = new CollectionDao_Impl(this);
        }
        return _collectionDao;
      }
    }
  }

  @Override
  public DoneDao getDoneDao() {
    if (_doneDao != null) {
      return _doneDao;
    } else {
      synchronized(this) {
        if(_doneDao == null) {
          _doneDao = new DoneDao_Impl(this);
        }
        return _doneDao;
      }
    }
  }

  @Override
  public ExamDao getExamDao() {
    // Same pattern; the cached ExamDao_Impl is bound to this database object for as long as the
    // object lives.
    if (_examDao != null) {
      return _examDao;
    } else {
      synchronized(this) {
        if(_examDao == null) {
          _examDao = new ExamDao_Impl(this);
        }
        return _examDao;
      }
    }
  }
}
