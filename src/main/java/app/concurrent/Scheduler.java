package app.concurrent;

/**
 * A scheduler handed through SchedulerHooks; the hooks only pass it on.
 */
public abstract class Scheduler {
}
