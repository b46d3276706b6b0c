/*
 * An error as the platform side receives it: a code, a message and optional details.
 */
package unnamed;

public final class PlatformError extends RuntimeException {
    public final String code;
    public final Object details;

    public PlatformError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
