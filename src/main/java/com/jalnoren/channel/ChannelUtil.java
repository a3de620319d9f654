package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * The store channel the app is built for (setting CHANNEL).
 */
public class ChannelUtil {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(App.get().channel);
    }
}
