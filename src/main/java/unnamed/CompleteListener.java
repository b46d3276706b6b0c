/*
 * Receives a task once it has completed, whether it succeeded or failed.
 */
package unnamed;

public interface CompleteListener {
    void handleResult(TaskHandle completedTask);
}
