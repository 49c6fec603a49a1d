package com.lorvolia.xueyuan.exam.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row type for this table. id 0 means "not yet stored", so the insert lets SQLite assign the key.
 */
@Entity
public class Collection {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public int questionId;
    public int questionNO;
    public int subject;
    public long time;
    public int chapterNO;
}
