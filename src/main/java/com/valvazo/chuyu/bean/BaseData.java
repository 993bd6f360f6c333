/*
 * Generic reply envelope. Gson fills the private fields by name, and subclasses such as LoginBean
 * fix the data type.
 */
package com.valvazo.chuyu.bean;

/** The server's answer: status, a message for the user, and the data. */
public class BaseData<T> {
    private boolean status;
    private String message;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
