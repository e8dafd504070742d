package com.dalvevio.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where request callbacks run: on the main thread, so that they may touch views.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    /**
     * Commands are posted, never run at once, even from the main thread, and they run in the order
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Executor get() {
        return PLATFORM.mainExecutor;
    }
}
