package tasks;

import core.Task;

/**
 * Source of Task values; getId returns a Task, not a number.
 */
public interface TaskSource {
    Task getId();

    Task createTask(boolean isD);
}
