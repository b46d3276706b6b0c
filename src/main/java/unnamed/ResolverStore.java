/*
 * The resolvers handed out so far, by the id replied for each.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ResolverStore {
    public static final Map<String, ResolverEntry> resolvers = new HashMap<>();
}
