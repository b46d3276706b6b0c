/*
 * Handed in by the caller: reloads from the state it holds.
 */
package unnamed;

public abstract class Reloader {
    public Object state;

    public abstract void reload(Object state);
}
