/*
 * Bundles three executors so work can be sent to a disk thread, a network pool or the main thread.
 * The no-argument constructor uses a single-threaded executor for disk, so disk tasks run one at a
 * time in submit order. It also uses a pool of three threads for network and an executor that
 * posts to the main looper. The other constructor takes all three from the caller.
 */
package com.valdavel.womanbig.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    /**
     * Posts each command to the main looper's queue, so it runs later on the UI thread and never
     * inline, even when execute is called from the main thread.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
