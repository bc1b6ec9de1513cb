package com.solranix.kt.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 scheduler of the main thread.
 */
public class AndroidScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            HANDLER.post(command);
        }
    });

    public static Scheduler mainThread() {
        return MAIN;
    }
}
