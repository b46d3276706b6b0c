/*
 * Test helper: completed tasks, and a reply target of every kind that keeps what it is handed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

final class Replies implements ReplyCallback, ResultReply, TaskReply {
    private final List<Object> values = new ArrayList<>();

    @Override
    public void reply(Outcome outcome) {
        values.add(outcome.value);
    }

    static TaskHandle ok(Object result) {
        return new TaskHandle(true, result, null);
    }

    static TaskHandle failed(Exception exception) {
        return new TaskHandle(false, null, exception);
    }

    /** The one value that a dispatcher of this kind replies for the task. */
    static Object of(int kind, TaskHandle task) {
        Replies replies = new Replies();
        new CallbackDispatcher(kind, replies).handleResult(task);
        assertEquals(1, replies.values.size());
        return replies.values.get(0);
    }

    static Exception failure(int kind, TaskHandle task) {
        return ((Failure) of(kind, task)).exception;
    }
}
