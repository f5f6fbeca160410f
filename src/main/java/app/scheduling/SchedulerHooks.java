/*
 * Lets optional hook functions, read from two volatile static fields, replace schedulers as they
 * are created or used. initScheduler either calls the Callable itself or hands the Callable to the
 * init hook. onSchedule passes its Scheduler through the schedule hook when one is set. A null
 * argument, or a null Scheduler during initialization, raises NullPointerException.
 */
package app.scheduling;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

import functional.Transformer;

public abstract class SchedulerHooks {
    private static volatile Transformer initSchedulerHook;
    private static volatile Transformer onScheduleHook;

    static Object applyHook(Transformer transformer, Object obj) {
        try {
            return transformer.transform(obj);
        } catch (Throwable th) {
            // Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps
            // checked ones in RuntimeException, so callers need no throws clause.
            throw Exceptions.propagate(th);
        }
    }

    static Scheduler applyCallableHook(Transformer transformer, Callable callable) {
        Scheduler scheduler = (Scheduler)applyHook(transformer, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static Scheduler invokeCallable(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler)callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler initScheduler(Callable callable) {
        if (callable != null) {
            // Copying the volatile field once keeps the null test and the call on the same hook,
            // even if another thread swaps the field in between.
            Transformer transformer = initSchedulerHook;
            return transformer == null ? invokeCallable(callable) : applyCallableHook(transformer, callable);
        }
        throw new NullPointerException("scheduler == null");
    }

    public static Scheduler onSchedule(Scheduler scheduler) {
        if (scheduler != null) {
            Transformer transformer = onScheduleHook;
            return transformer == null ? scheduler : (Scheduler)applyHook(transformer, scheduler);
        }
        throw new NullPointerException("scheduler == null");
    }
}
