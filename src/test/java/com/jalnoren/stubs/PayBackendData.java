package com.jalnoren.stubs;

/** Lets the pay tests change what the backend stand-in serves at a path. */
public class PayBackendData {
    public static String get(String path) {
        return Backend.data(path);
    }

    public static void set(String path, String json) {
        Backend.setData(path, json);
    }
}
