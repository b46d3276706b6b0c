/*
 * The secrets handed out so far, by their secret key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SecretStore {
    public static final Map<String, SecretEntry> secrets = new HashMap<>();
}
