/*
 * Handed in by the caller: a resource that a task closes.
 */
package unnamed;

public interface CloseableResource {
    void close();
}
