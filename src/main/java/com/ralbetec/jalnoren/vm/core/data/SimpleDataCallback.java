package com.ralbetec.jalnoren.vm.core.data;

/**
 * A data source's answer and the server's code for it.
 */
public interface SimpleDataCallback<T> {

    void onResult(T data, int code);
}
