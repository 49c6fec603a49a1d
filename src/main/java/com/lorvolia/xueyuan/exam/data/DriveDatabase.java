/*
 * Declares the Room database over six entity tables at schema version 1; Room implements each
 * abstract getter to return a DAO, DoneDao being the one backed by DoneDao_Impl.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(
        entities = {Question.class, QuestionExt.class, Summary.class, Collection.class, Done.class, Exam.class},
        version = 1
)
public abstract class DriveDatabase extends RoomDatabase {
    public abstract QuestionDao getQuestionDao();
    public abstract QuestionExtDao getQuestionExtDao();

    public abstract SummaryDao getSummaryDao();
    public abstract CollectionDao getCollectionDao();
    public abstract DoneDao getDoneDao();
    public abstract ExamDao getExamDao();
}
