package com.ralbetec.jalnoren.debug.core.bean;

/**
 * What the debug tool shows of one HTTP exchange.
 */
public class HttpGroup {

    public String method;
    public String url;
    /**
     * 0 until the response is in.
     */
    public int code;
    public String responseBody;

    @Override
    public String toString() {
        return method + " " + url + " -> " + code;
    }
}
