/*
 * Reads Question objects through QuestionExt by joining QuestionExt to Question on questionId,
 * then filtering and ordering on the QuestionExt columns. The id, questionNO, skillNO and subject
 * values come from QuestionExt, while the text, media, options and answer come from Question.
 * Because the join is inner, a QuestionExt row whose questionId matches no Question is left out.
 * countOfSubject counts QuestionExt rows alone, so it can differ from the list sizes.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuestionExtDao {
    /**
     * The returned Question.id holds the QuestionExt id, not the joined Question's id.
     */
    @Query("SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = :subject ORDER BY e.questionNO")
    List<Question> getBySubjectOrderNormal(int subject);

    @Query("SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = :subject ORDER BY e.skillNO")
    List<Question> getBySubjectOrderSkill(int subject);

    @Query("SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = :subject AND e.questionNO IN (:questionNOs)")
    List<Question> getBySubjectAndQuestionNOs(int subject, String[] questionNOs);

    @Query("SELECT e.id AS id, e.questionNO AS questionNO, questionText, questionMedia, optionA, optionB, optionC, optionD, optionType, answer, e.skillNO AS skillNO, skillText, skillMedia, e.subject AS subject FROM Question AS q INNER JOIN QuestionExt AS e ON q.id = e.questionId WHERE e.subject = :subject AND e.questionNO >= :start AND e.questionNO <= :end")
    List<Question> getBySubjectAndBounds(int subject, int start, int end);

    @Query("SELECT count(*) AS data FROM QuestionExt WHERE subject = :subject")
    Result countOfSubject(int subject);
}
