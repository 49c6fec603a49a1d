package com.lorvolia.xueyuan.exam;

/**
 * Declares an empty public class named Rank, with no fields or methods.
 */
public class Rank {
}
