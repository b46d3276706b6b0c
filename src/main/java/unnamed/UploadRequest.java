/*
 * A log batch to post, the URL to post it to and an optional API key.
 */
package unnamed;

import java.net.URL;

public final class UploadRequest {
    public final URL url;
    public final String apiKey;
    public final LogBatch body;

    public UploadRequest(URL url, String apiKey, LogBatch body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }
}
