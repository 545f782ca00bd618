/*
 * Contract for running a Task whose execute yields an Object.
 */
package app.task;

public interface TaskRunner {
    interface Task {
        Object execute();
    }

    Object run(Task task);
}
