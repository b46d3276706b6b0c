/*
 * Handed in by the caller: receives the Outcome of a completed task.
 */
package unnamed;

public interface ResultReply {
    void reply(Outcome outcome);
}
