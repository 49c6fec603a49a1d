/*
 * Room entity for rows of the Exam table; an id of 0 lets inserts assign one.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Exam {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public int score;
    public int useTime;
    public long examTime;
    public int subject;

}
