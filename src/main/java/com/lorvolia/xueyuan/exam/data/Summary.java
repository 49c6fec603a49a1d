/*
 * Room entity for table Summary keyed by id; SummaryDao selects rows by subject and category.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Summary {
    @PrimaryKey
    public int id;
    public int categoryNO;
    public String title;
    public int count;
    public String questionNOs;
    public int subject;
    public String category;
}
