/*
 * Gives this app installation's id (FID).
 */
package unnamed;

import java.io.IOException;

public interface InstallationsApi {
    String getId() throws IOException;
}
