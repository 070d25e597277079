/*
 * Lazily creates one process-wide cached thread pool and hands it out. The pool starts threads on
 * demand and reuses idle ones.
 */
package com.valdavel.womanbig.dialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private static ExecutorManager instance;
    private final ExecutorService executor;

    private ExecutorManager(){
        executor = Executors.newCachedThreadPool();
    }

    public static ExecutorManager getInstance(){
        if (instance == null) {
            instance = new ExecutorManager();
        }

        return instance;
    }

    public ExecutorService getExecutor(){
        return executor;
    }
}
