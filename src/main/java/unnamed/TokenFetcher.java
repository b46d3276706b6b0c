/*
 * Fetches a token for this installation. The server that trades the FID for a token can't be
 * had, so a fetch's result is the FID itself.
 */
package unnamed;

import java.io.IOException;

public final class TokenFetcher {
    public final InstallationsApi installations;

    public TokenFetcher(InstallationsApi installations) {
        this.installations = installations;
    }

    public TaskHandle fetch() {
        try {
            return new TaskHandle(true, installations.getId(), null);
        } catch (IOException e) {
            return new TaskHandle(false, null, e);
        }
    }
}
