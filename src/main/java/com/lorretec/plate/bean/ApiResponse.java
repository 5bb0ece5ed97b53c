/*
 * Generic server reply whose public code and data can be read directly or through the getters; the
 * caller picks the data type.
 */
package com.lorretec.plate.bean;

/**
 * The plate servers' answer: a code (200 is success), a message and the data.
 */
public class ApiResponse<T> {
    public int code;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
