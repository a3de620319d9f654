package com.ralbetec.jalnoren.vm.core.data;

/**
 * The server's reply: {"code": 1, "message": "...", "data": ...}.
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
