package com.jalnoren.plugin.box.utils;

import android.os.Environment;

import com.jalnoren.utils.BBLogUtil;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The box's data kept on the SD card (shared storage, so it needs the SD-card write permission):
 * the hot-new app list as JSON.
 */
public class BoxKeyChainUtil {

    private static final BoxKeyChainUtil instance = new BoxKeyChainUtil();

    public static BoxKeyChainUtil getInstance() {
        return instance;
    }

    private static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "jalnoren/box");
    }

    /**
     * Makes the box's folder on the SD card; saving needs it.
     */
    public void init() {
        dir().mkdirs();
    }

    /**
     * The saved hot-new JSON, or null when none is saved.
     */
    public String getHotNewData() {
        try (BufferedSource in = Okio.buffer(Okio.source(new File(dir(), "hot_new.json")))) {
            return in.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveHotNewData(String data) {
        try (BufferedSink out = Okio.buffer(Okio.sink(new File(dir(), "hot_new.json")))) {
            out.writeUtf8(data);
        } catch (IOException e) {
            BBLogUtil.e("BoxKeyChainUtil", "save failed: " + e);
        }
    }
}
