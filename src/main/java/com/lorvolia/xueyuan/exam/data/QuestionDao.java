/*
 * Declares the read queries over Question rows for one subject. They return the whole subject
 * ordered by questionNO or by skillNO, a chosen set of question numbers, or an inclusive number
 * range, plus a row count wrapped in Result.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuestionDao {

    @Query("SELECT * FROM Question WHERE subject = :subject ORDER BY questionNO")
    List<Question> getBySubjectOrderNormal(int subject);

    @Query("SELECT * FROM Question WHERE subject = :subject ORDER BY skillNO")
    List<Question> getBySubjectOrderSkill(int subject);

    @Query("SELECT * FROM Question WHERE subject = :subject AND questionNO IN (:questionNOs)")
    List<Question> getBySubjectAndQuestionNOs(int subject, String[] questionNOs);

    /**
     * Both bounds are inclusive, and a start above end yields an empty list.
     */
    @Query("SELECT * FROM Question WHERE subject = :subject AND questionNO >= :start AND questionNO <= :end")
    List<Question> getBySubjectAndBounds(int subject, int start, int end);

    @Query("SELECT count(*) AS data FROM Question WHERE subject = :subject")
    Result countOfSubject(int subject);
}
