package com.baidu.bdgame.sdk.account;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks once a second on the main thread, with the seconds elapsed since start, until stopped.
 */
public abstract class CountDownTask<T> {
    private final T target;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private int elapsed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Post-increment passes the current count, so the first tick gets 0, then 1, 2 and so
            // on.
            onTick(target, elapsed++);
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTask(T target) {
        this.target = target;
    }

    public void start() {
        running = true;
        elapsed = 0;
        onStart(target);
        // The first tick runs right away inside start, so onTick(target, 0) runs before start
        // returns.
        tick.run();
    }

    /** Stops the ticks and calls onFinish; a stopped task stays as it is. */
    public void stop() {
        if (running) {
            running = false;
            // Removes a pending tick. A tick already running sees running as false and does not
            // post again.
            handler.removeCallbacks(tick);
            onFinish(target);
        }
    }

    /**
     * start, stop and the ticks touch running without locks, so call them from the main thread.
     */
    public boolean isRunning() {
        return running;
    }

    protected abstract void onStart(T target);

    protected abstract void onTick(T target, int elapsed);

    protected abstract void onFinish(T target);
}
