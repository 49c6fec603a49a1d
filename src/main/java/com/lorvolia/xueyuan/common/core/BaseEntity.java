package com.lorvolia.xueyuan.common.core;

/**
 * The envelope of every backend reply: bo holds the payload when code.code is "0000".
 */
public class BaseEntity<T> {

    public boolean success;

    public String message;

    public Code code;

    public T bo;

    public static class Code {
        public String code;
        public String msg;
    }
}
