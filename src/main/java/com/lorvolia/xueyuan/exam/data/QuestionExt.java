/*
 * An entity row that points at a Question through questionId and carries its own questionNO,
 * skillNO and subject.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class QuestionExt {
    @PrimaryKey
    public int id;
    public int questionId;
    public int questionNO;
    public int skillNO;
    public int subject;
}
