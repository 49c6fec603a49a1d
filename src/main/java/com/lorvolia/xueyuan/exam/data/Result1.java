/*
 * Extends Result with a second int field named data1.
 */
package com.lorvolia.xueyuan.exam.data;

public class Result1 extends Result {
    public int data1;
}
