/*
 * Holds one int read from a query column named data.
 */
package com.lorvolia.xueyuan.exam.data;

public class Result {
    public int data;
}
