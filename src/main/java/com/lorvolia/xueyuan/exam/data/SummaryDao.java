/*
 * Room DAO declaring one query: Summary rows for a subject and category, ordered by categoryNO.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SummaryDao {
    @Query("SELECT * FROM Summary WHERE subject = :subject AND category = :category ORDER BY categoryNO")
    List<Summary> getBySubjectAndCategory(int subject, String category);
}
