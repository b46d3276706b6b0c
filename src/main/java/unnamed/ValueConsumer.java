/*
 * Handed in by the caller: receives a success value.
 */
package unnamed;

public interface ValueConsumer {
    void consume(Object value);
}
