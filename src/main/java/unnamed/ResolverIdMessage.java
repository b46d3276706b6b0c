/*
 * The reply that names a stored resolver by its id.
 */
package unnamed;

public final class ResolverIdMessage {
    public final String id;

    public ResolverIdMessage(String id) {
        this.id = id;
    }
}
