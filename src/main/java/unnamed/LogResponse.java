/*
 * A parsed upload response: how long to wait before the next request.
 */
package unnamed;

public final class LogResponse {
    public final long nextRequestMillis;

    public LogResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }
}
