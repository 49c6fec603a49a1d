/*
 * Constants for question types, answer flags, category names, result codes and subject numbers.
 */
package com.lorvolia.xueyuan.exam.data;

public interface DbValue {
    int OP_TYPE_TF = 0;
    int OP_TYPE_SINGLE = 1;
    int OP_TYPE_MULTIPLE = 2;

    /**
     * Each answer is one bit, so A with C ORs to 5.
     */
    int ANSWER_A = 1;
    int ANSWER_B = 2;
    int ANSWER_C = 4;
    int ANSWER_D = 8;

    String CATEGORY_COURSE = "course";
    String CATEGORY_CHAPTER = "chapter";
    String CATEGORY_POINT = "point";
    String CATEGORY_ERROR = "error";

    int RESULT_RIGHT = 1;
    int RESULT_WRONG = 0;

    int SUBJECT_1 = 1;
    int SUBJECT_4 = 4;
    int SUBJECT_5 = 5;
}
