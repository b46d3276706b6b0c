/*
 * The error side of an Outcome.
 */
package unnamed;

public final class Failure {
    public final Exception exception;

    public Failure(Exception exception) {
        this.exception = exception;
    }
}
