/*
 * Thrown when a value can't be encoded.
 */
package unnamed;

public final class EncodeFailedException extends RuntimeException {
    public EncodeFailedException(String message) {
        super(message);
    }
}
