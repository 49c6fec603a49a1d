/*
 * Room DAO over the Exam table: one insert returning the new row id, a per-subject list with the
 * newest examTime first, and per-subject max, average and count queries.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ExamDao {
    @Insert
    long insertOne(Exam exam);

    @Query("SELECT * FROM Exam WHERE subject = :subject ORDER BY examTime DESC")
    List<Exam> getBySubjectOrderTimeDESC(int subject);

    @Query("SELECT max(score) AS data, count(*) AS data1 FROM Exam WHERE subject = :subject")
    Result1 maxOfSubject(int subject);

    @Query("SELECT avg(score) AS data, count(*) AS data1 FROM Exam WHERE subject = :subject")
    Result1 averageOfSubject(int subject);

    @Query("SELECT count(*) AS data FROM Exam WHERE subject = :subject")
    Result countOfSubject(int subject);

}
