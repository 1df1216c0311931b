package com.dallador.shoppingguide.network;

/**
 * Every answer of the API: status 0 and its data, or an error status and message.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
