/*
 * Maps a task's exception to a PlatformError. A PlatformError passes as it is; any other
 * exception keeps its message under a generic code.
 */
package unnamed;

public final class ErrorMapper {
    public static PlatformError toPlatformError(Exception exception) {
        if (exception instanceof PlatformError) {
            return (PlatformError) exception;
        }
        return new PlatformError("UNKNOWN", exception == null ? "An unknown error occurred." : exception.getMessage(), null);
    }
}
