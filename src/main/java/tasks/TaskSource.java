/*
 * Supplies Play services Tasks: one from getId, another from createTask.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
    Task getId();

    Task createTask(boolean isD);
}
