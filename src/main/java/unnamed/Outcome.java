/*
 * What every reply carries: a value on success, or a Failure.
 */
package unnamed;

public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
