/*
 * Hands jobs to one static cached thread pool, which creates threads on demand and reuses idle
 * ones. submit also renames the worker thread while the job runs.
 */
package com.selnonia.schedule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs on a shared cached pool of background threads.
 */
public abstract class JobManager {
    /**
     * A cached pool has no thread limit, so many long jobs running at once each get their own
     * thread.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs the job in the background on a thread named name while it runs.
     */
    public static void submit(final Runnable job, final String name) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String oldName = thread.getName();
                thread.setName(name);
                try {
                    job.run();
                } finally {
                    thread.setName(oldName);
                }
            }
        });
    }

    public static void runAsync(Runnable job) {
        executor.execute(job);
    }
}
