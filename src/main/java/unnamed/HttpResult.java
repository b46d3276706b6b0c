/*
 * The result of an upload: the status, the redirect URL if any, and the wait before the next one.
 */
package unnamed;

import java.net.URL;

public final class HttpResult {
    public final int status;
    public final URL redirect;
    public final long nextRequestMillis;

    public HttpResult(int status, URL redirect, long nextRequestMillis) {
        this.status = status;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}
