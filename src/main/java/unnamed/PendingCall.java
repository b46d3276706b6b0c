/*
 * A call waiting for its answer, and the handler that takes it.
 */
package unnamed;

public final class PendingCall {
    public final ResultHandler handler;

    public PendingCall(ResultHandler handler) {
        this.handler = handler;
    }
}
