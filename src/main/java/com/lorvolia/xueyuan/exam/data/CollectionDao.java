/*
 * Room data-access interface for the Collection table: inserts and deletes rows by primary key,
 * and reads a subject's rows, either all of them, those whose question number is in a given list,
 * or those in a number range, plus a count per subject.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CollectionDao {

    @Insert
    long insertOne(Collection one);

    @Delete
    int deleteOne(Collection one);

    @Delete
    int deleteAll(List<Collection> list);

    @Query("SELECT * FROM Collection WHERE subject = :subject")
    List<Collection> getBySubject(int subject);

    @Query("SELECT * FROM Collection WHERE subject = :subject AND questionNO IN (:questionNOs)")
    List<Collection> getBySubjectAndQuestionNOs(int subject, String[] questionNOs);

    /**
     * Both bounds are inclusive, so a start greater than end yields an empty list.
     */
    @Query("SELECT * FROM Collection WHERE subject = :subject AND questionNO >= :start AND questionNO <= :end")
    List<Collection> getBySubjectAndBounds(int subject, int start, int end);

    @Query("SELECT count(*) AS data FROM Collection WHERE subject = :subject")
    Result countOfSubject(int subject);
}
