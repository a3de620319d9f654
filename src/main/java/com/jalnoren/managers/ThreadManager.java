package com.jalnoren.managers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: one background thread, one task after another.
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ThreadManager");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadManager getInstance() {
        return instance;
    }

    public void run(Runnable task) {
        executor.execute(task);
    }
}
