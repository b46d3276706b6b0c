/*
 * Tests of the callbacks that need no outside data: run, dispatch to a consumer, and the replies
 * of kinds 3, 7, 9, 10, 12, 14, 17 and 18.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Replies.failed;
import static unnamed.Replies.failure;
import static unnamed.Replies.ok;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicCallbacksTest {
    @Test
    public void runClosesTheTarget() {
        // A one-element array lets the lambda change the count. run must close the target exactly
        // once.
        int[] closed = {0};
        new CallbackDispatcher(3, (CloseableResource) () -> closed[0]++).run();
        assertEquals(1, closed[0]);
    }

    @Test
    public void dispatchHandsTheValueToTheConsumer() {
        // The listed kinds and an unlisted 99 must all hand the value on unchanged.
        for (int kind : new int[] {25, 26, 27, 99}) {
            List<Object> got = new ArrayList<>();
            new CallbackDispatcher(kind, (ValueConsumer) got::add).dispatch("value " + kind);
            assertEquals(List.of("value " + kind), got);
        }
    }

    @Test
    public void kind3RepliesTheStringOrAMappedFailure() {
        assertEquals("token", Replies.of(3, ok("token")));
        // A null token replies an empty string, not null.
        assertEquals("", Replies.of(3, ok(null)));
        // An exception that is not a PlatformError is expected to be mapped, with its message
        // kept.
        PlatformError error = (PlatformError) failure(3, failed(new IllegalStateException("boom")));
        assertEquals("boom", error.getMessage());
    }

    @Test
    public void unitKindsReplyUnitValueOrAFailure() {
        PlatformError given = new PlatformError("CODE", "given", null);
        for (int kind : new int[] {7, 9, 10, 14, 17, 18}) {
            // The success value is dropped. A PlatformError failure must come back as the same
            // instance.
            assertSame(UnitValue.INSTANCE, Replies.of(kind, ok("ignored")));
            assertSame(given, failure(kind, failed(given)));
        }
        // A null exception gets the generic message that ErrorMapper gives.
        assertEquals("An unknown error occurred.", failure(7, failed(null)).getMessage());
    }

    @Test
    public void kind12RepliesTheRawResultOrException() {
        Object result = new Object();
        // Kind 12 skips mapping, so both the result and the exception come back as the same
        // instances.
        assertSame(result, Replies.of(12, ok(result)));
        Exception raw = new IllegalStateException("raw");
        assertSame(raw, failure(12, failed(raw)));
        // A null exception here gets "Unknown error", which is worded differently from
        // ErrorMapper's message.
        assertEquals("Unknown error", failure(12, failed(null)).getMessage());
    }
}
