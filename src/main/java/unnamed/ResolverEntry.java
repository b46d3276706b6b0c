/*
 * A resolver a task gives, kept by id in ResolverStore until the caller asks for it.
 */
package unnamed;

public class ResolverEntry {
}
