/*
 * Base scheduler: subclasses supply createWorker, and schedule and schedulePeriodically each
 * create a new Worker per call and wrap the Runnable so that the returned handle disposes that
 * worker. Worker builds immediate and periodic scheduling on top of its abstract delayed schedule.
 * A PeriodicTask reschedules itself after every run at fixed absolute ticks, rebasing when the
 * clock jumps beyond driftToleranceNanos.
 */
package reactive;

import disposables.Disposable;
import disposeutil.EmptyDisposable;
import disposeutil.SequentialDisposable;
import errors.ExceptionHelper;
import helpers.ActivityLauncher;
import schedulers.ExecutorWorker;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    public abstract Worker createWorker();
    public static final long driftToleranceNanos;
    static {
        // Long.getLong reads the property in minutes and falls back to 15 when it is missing or
        // not a number; 15 minutes is 900,000,000,000 ns.
        driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }


    final public static class CancellableRunnable implements Disposable, Runnable {
        public final Runnable task;
        public final Worker worker;

        /**
         * Volatile so that a dispose on another thread is seen by the next run.
         */
        public volatile boolean disposed;

        public CancellableRunnable(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    task.run();
                } catch (Throwable e) {
                    // A throwing task is reported, its worker is disposed so no further period
                    // fires, and the error is rethrown as wrapped by ExceptionHelper.wrap.
                    ActivityLauncher.reportError(e);
                    worker.dispose();
                    throw ExceptionHelper.wrap(e);
                }
            }
        }
    }

    public Disposable schedulePeriodically(final Runnable run, final long initialDelay, final long period, final TimeUnit unit) {
        final Worker w = createWorker();
        final CancellableRunnable periodicTask = new CancellableRunnable(run, w);

        final Disposable d = w.schedulePeriodically(periodicTask, initialDelay, period, unit);
        // A rejected schedule hands back EmptyDisposable unchanged; otherwise the caller gets
        // periodicTask, whose dispose also disposes the worker.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return periodicTask;
    }

    final public static class ScheduledRunnable implements Disposable, Runnable {
        public final Runnable task;
        public final Worker worker;
        /**
         * Set only while run executes, so dispose can tell whether it is called from the running
         * thread.
         */
        public Thread runner;

        public ScheduledRunnable(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void run() {
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // The finally block disposes after the single run, even when the task throws, so
                // each one-shot worker is torn down.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // Disposing from the worker's own thread only shuts the executor down
            if (runner == Thread.currentThread() && worker instanceof ExecutorWorker) {
                ExecutorWorker w = (ExecutorWorker) worker;
                // Executor.shutdown refuses new tasks without interrupting the running one; the
                // flag keeps the shutdown from being repeated.
                if (!w.disposed) {
                    w.disposed = true;
                    w.executor.shutdown();
                }
                return;
            }
            worker.dispose();
        }
    }

    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();

        ScheduledRunnable task = new ScheduledRunnable(run, w);

        w.schedule(task, delay, unit);

        return task;
    }

    public abstract static class Worker implements Disposable {
        public abstract Disposable schedule(
                Runnable run,
                long delay,
                TimeUnit unit);

        /**
         * Millisecond precision: 1,234 ms asked for in NANOSECONDS is 1,234,000,000.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(final Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        public Disposable schedulePeriodically(final Runnable run, final long initialDelay, final long period, final TimeUnit unit) {
            final SequentialDisposable first = new SequentialDisposable();

            // sd starts out holding first; PeriodicTask later replaces that with each new
            // schedule's disposable, so disposing sd cancels whichever run is pending.
            final SequentialDisposable sd = new SequentialDisposable(first);

            final long periodInNanoseconds = unit.toNanos(period);
            final long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            // Example: an initialDelay of 2 s at now 10,000,000,000 ns gives a first start of
            // 12,000,000,000 ns.
            final long firstStartInNanoseconds = unit.toNanos(initialDelay) + firstNowNanoseconds;

            PeriodicTask task
                    = new PeriodicTask(firstStartInNanoseconds, run, firstNowNanoseconds, sd, periodInNanoseconds);

            Disposable d = schedule(task, initialDelay, unit);
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }
        /**
         * Inner class, so it calls the enclosing worker's now and schedule.
         */
        public final class PeriodicTask implements Runnable {
            public final Runnable task;

            public final SequentialDisposable sequential;

            public final long periodNanos;

            public long count;

            public long lastNowNanos;

            public long startInNanos;

            public PeriodicTask(long firstStartInNanos, Runnable decoratedRun,
                         long firstNowNanoseconds, SequentialDisposable sequential,
                         long periodNanos) {
                this.task = decoratedRun;
                this.sequential = sequential;
                this.periodNanos = periodNanos;
                this.lastNowNanos = firstNowNanoseconds;
                this.startInNanos = firstStartInNanos;
            }

            @Override
            public void run() {
                task.run();

                // A disposal during task.run still lets that run finish but stops rescheduling.
                if (!sequential.isDisposed()) {

                    long nextTick;

                    long nowNanoseconds = now(TimeUnit.NANOSECONDS);
                    // If the clock moved in a direction quite a bit, rebase the repetition period
                    if (nowNanoseconds + driftToleranceNanos < lastNowNanos
                            || nowNanoseconds >= lastNowNanos + periodNanos + driftToleranceNanos) {
                        // Example: with a period of 1 s and the default tolerance, a clock jump of
                        // one hour ahead exceeds lastNowNanos plus 1 s plus 15 min, so the next
                        // tick is one period after the new now.
                        nextTick = nowNanoseconds + periodNanos;
                        /*
                         * Shift the start point back by the drift as if the whole thing
                         * started count periods ago.
                         */
                        startInNanos = nextTick - (periodNanos * ++count);
                    } else {
                        // Example: with start 1,000 ns and period 100 ns, the tick is 1,100 after
                        // the first run (count 1) and 1,200 after the second, so lateness in
                        // running does not accumulate.
                        nextTick = startInNanos + (++count * periodNanos);
                    }
                    lastNowNanos = nowNanoseconds;

                    // Can be zero or negative when a run ended after its next tick.
                    long delay = nextTick - nowNanoseconds;

                    sequential.replace(schedule(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        }
    }
}
