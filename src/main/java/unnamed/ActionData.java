/*
 * The data of an action code.
 */
package unnamed;

public interface ActionData {
    String getEmail();
}
