/*
 * Turns a completed task into the task, or value, that follows it.
 */
package unnamed;

public interface TaskContinuation {
    Object retryWithFidReset(TaskHandle task);
}
