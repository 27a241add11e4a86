/*
 * A lazily built singleton runs fire-and-forget jobs. execute wraps each Task so that a
 * RuntimeException it throws is printed instead of leaving the worker's run method.
 */
package com.jx.ksscreenx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs background jobs on a shared pool of worker threads. Threads are made on demand, are
 * daemons, and end after a minute without work.
 */
public class JobExecutor {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile JobExecutor instance;
    private final ExecutorService executor;

    private JobExecutor() {
        // Thread names are numbered upward over the pool's whole life, e.g. JobExecutor-1, then
        // JobExecutor-2.
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "JobExecutor-" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM running when only jobs remain.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static JobExecutor getInstance() {
        if (instance == null) {
            synchronized (JobExecutor.class) {
                if (instance == null) {
                    instance = new JobExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Calls task.run() on a worker thread. The result is not kept; an exception the task throws
     * is printed and ends only that task.
     */
    public <T> void execute(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // Task.run declares no checked exceptions. Errors are not caught and leave the
                    // worker thread.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A job for execute. Override run; the default returns null.
     */
    public static class Task<T> {
        public T run() {
            return null;
        }
    }
}
