/*
 * Room entity for the Question table, holding a question's text, four options, answer and skill
 * fields, plus an in-memory user answer.
 */
package com.lorvolia.xueyuan.exam.data;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 试题的Bean类
 */

@Entity
public class Question {
    @PrimaryKey
    public int id;
    public int questionNO; //试题的号码
    public String questionText;
    public String questionMedia; //多媒体文件名。（问题）
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public int optionType;
    public int answer;
    public int skillNO;
    public String skillText;
    public String skillMedia; //多媒体文件名。（技巧）
    public int subject;

    @Ignore
    public int userAnswer; // 用户的答案

}
