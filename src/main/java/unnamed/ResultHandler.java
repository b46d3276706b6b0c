/*
 * Handed in by the caller: receives the answer to one call, a result or an error.
 */
package unnamed;

public interface ResultHandler {
    void success(Object result);

    void error(String code, String message, Object details);
}
