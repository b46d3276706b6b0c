/*
 * Receives the value of a task that succeeded.
 */
package unnamed;

public interface SuccessListener {
    void dispatch(Object value);
}
