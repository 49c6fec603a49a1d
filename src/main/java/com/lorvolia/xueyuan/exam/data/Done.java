/*
 * Room table row pairing a question's id, number, subject and chapter number with a result code
 * and time.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Done {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public int questionId;
    public int questionNO;
    public int subject;
    public int result;
    public long time;
    public int chapterNO;
}
