/*
 * Calls a callback again and again on one background Timer thread, with synchronized start and
 * stop. startTimerTask does nothing while running. stopTimerTask cancels and drops both the Timer
 * and the TimerTask, so the next start creates new ones; a cancelled Timer or TimerTask cannot be
 * scheduled again. The callback field is read at every tick, so replacing it takes effect on the
 * next tick.
 */
package app.util;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

public class TimerTaskManager {

    public Tick callback;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Used as the period when the constructor gets zero or a negative interval.
     */
    public long intervalMs = 1000L;
    /**
     * Volatile so threads that read it without the lock still see the latest value.
     */
    public volatile boolean running;

    public TimerTaskManager(long interval, Tick cb) {
        Logger.d("TimerTaskManager", "init() on call; intervalSec = " + interval);
        this.callback = cb;
        if (interval > 0L) {
            this.intervalMs = interval;
        }
    }


    public synchronized void startTimerTask() {
        Logger.d("TimerTaskManager", "startTimerTask() called");
        if (this.running) {
            return;
        }
        if (this.timer == null) {
            this.timer = new Timer("XBTimerManager");
        }

        if (this.timerTask == null) {
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    Tick cb = TimerTaskManager.this.callback;
                    if (cb != null) {
                        cb.onTick();
                    }
                }
            };
        }

        // The first tick comes one interval after start, for example 500 ms for an interval of
        // 500. Timer.schedule uses fixed delay, so late ticks are not made up.
        this.timer.schedule(this.timerTask, this.intervalMs, this.intervalMs);

        this.running = true;
    }

    public synchronized void stopTimerTask() {
        Logger.d("TimerTaskManager", "stopTimerTask() called");
        if (this.timer != null) {
            // Cancelling ends the Timer's thread; ticks already under way still finish.
            this.timer.cancel();
            this.timer = null;
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        this.running = false;
    }

    public interface Tick {
        void onTick();
    }

}
