/*
 * Room data-access interface for the Done table: inserts, updates and deletes rows by id, and
 * reads or counts a subject's rows. Reads can be narrowed by result code, by a list of question
 * numbers or by an inclusive number range, and counts by result code.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DoneDao {

    @Insert
    long insertOne(Done one);

    @Delete
    int deleteOne(Done one);

    /**
     * Update matches the row by id and rewrites the other columns from the passed object,
     * returning the number of rows changed, 0 when the id is absent.
     */
    @Update
    int updateOne(Done one);

    @Delete
    public int deleteAll(List<Done> list);

    @Query("SELECT * FROM Done WHERE subject = :subject")
    List<Done> getBySubject(int subject);

    @Query("SELECT * FROM Done WHERE subject = :subject AND result = :result")
    List<Done> getBySubjectAndResult(int subject, int result);

    @Query("SELECT * FROM Done WHERE subject = :subject AND questionNO IN (:questionNOs)")
    List<Done> getBySubjectAndQuestionNOs(int subject, String[] questionNOs);

    @Query("SELECT * FROM Done WHERE subject = :subject AND questionNO >= :start AND questionNO <= :end")
    List<Done> getBySubjectAndBounds(int subject, int start, int end);

    @Query("SELECT count(*) AS data FROM Done WHERE subject = :subject")
    Result countOfSubject(int subject);

    /**
     * Counts one subject's rows with the given result code, such as RESULT_RIGHT or RESULT_WRONG
     * from DbValue.
     */
    @Query("SELECT count(*) AS data FROM Done WHERE subject = :subject AND result = :result")
    Result countOfSubjectAndResult(int subject, int result);
}
