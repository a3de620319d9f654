package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-down on the main thread: a tick each second, then onFinish. stop pauses it; start goes on
 * from where it stood (from the full time once it has finished or the time was set again).
 */
public class CountTimeHelp {

    public interface OnCountListener {
        /**
         * @param millis the time left; hour, minute and second are its parts
         */
        void onCount(long millis, long hour, long minute, float second);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnCountListener listener;
    private long maxCountTime;
    private long left;
    private boolean running;

    public static CountTimeHelp newCountDownHelp(long maxCountTime) {
        CountTimeHelp help = new CountTimeHelp();
        help.setMaxCountTime(maxCountTime);
        return help;
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public void setMaxCountTime(long maxCountTime) {
        this.maxCountTime = maxCountTime;
        left = maxCountTime;
    }

    public void start() {
        if (running) {
            return;
        }
        if (left <= 0) {
            left = maxCountTime;
        }
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        left -= 1000;
        if (left > 0) {
            handler.postDelayed(tick, 1000);
            if (listener != null) {
                listener.onCount(left, left / 3600000, left / 60000 % 60, left % 60000 / 1000f);
            }
            return;
        }
        running = false;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
