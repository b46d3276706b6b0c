/*
 * Shared state of the auth replies, loaded before their first reply.
 */
package unnamed;

import java.util.HashMap;

public final class AuthRegistry {
    public static final HashMap<String, Object> registry = new HashMap<>();
}
