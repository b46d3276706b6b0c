/*
 * The reply for an action code: its operation and details.
 */
package unnamed;

public final class ActionCodeInfo {
    public final ActionOperation operation;
    public final ActionDetails details;

    public ActionCodeInfo(ActionOperation operation, ActionDetails details) {
        this.operation = operation;
        this.details = details;
    }
}
