/*
 * The result of checking an action code: its operation number and the data it carries.
 */
package unnamed;

public final class ActionCodeResult {
    public final int operation;
    public final ActionData data;

    public ActionCodeResult(int operation, ActionData data) {
        this.operation = operation;
        this.data = data;
    }
}
