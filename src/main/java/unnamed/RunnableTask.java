/*
 * A piece of work run once, with no result.
 */
package unnamed;

public interface RunnableTask {
    void run();
}
