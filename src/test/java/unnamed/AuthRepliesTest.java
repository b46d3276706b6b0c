/*
 * Tests of the auth replies: handleResult kinds 1, 2, 4, 5, 6, 8, 11, 15, 16 and 19.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.ActionOperation.*;
import static unnamed.Replies.failed;
import static unnamed.Replies.failure;
import static unnamed.Replies.ok;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthRepliesTest {
    @Test
    public void kind1RepliesANewListOfTheItems() {
        // List.of makes an immutable list, so a reply that equals it but is not the same instance
        // shows that the items were copied.
        List<Object> items = List.of("a", "b", "c");
        Object reply = Replies.of(1, ok(new ListResult(items)));
        assertEquals(items, reply);
        assertNotSame(items, reply);
        // A null item list must reply the shared EmptyItems.INSTANCE itself, not just any empty
        // list.
        assertSame(EmptyItems.INSTANCE, Replies.of(1, ok(new ListResult(null))));
        assertTrue(Replies.of(1, failed(new Exception("x"))) instanceof Failure);
    }

    @Test
    public void kind2MapsTheOperationAndItsDetails() {
        // Indexed by operation number 0 to 7. Numbers 3 and 7 both map to UNKNOWN.
        ActionOperation[] operations = {PASSWORD_RESET, VERIFY_EMAIL, RECOVER_EMAIL, UNKNOWN, EMAIL_SIGN_IN, VERIFY_AND_CHANGE_EMAIL, REVERT_SECOND_FACTOR_ADDITION, UNKNOWN};
        String[] emails = {"a@b.c", "a@b.c", "a@b.c", null, null, "a@b.c", null, null};
        int[] types = {2, 2, 7, 3, 3, 7, 3, 3};
        for (int operation = 0; operation < operations.length; operation++) {
            ActionCodeInfo info = (ActionCodeInfo) Replies.of(2, ok(new ActionCodeResult(operation, new EmailActionData("a@b.c", 7))));
            assertEquals(operations[operation], info.operation);
            assertEquals(emails[operation], info.details.email);
            assertEquals(types[operation], info.details.type);
        }
        // Null data must still give details, with a null email and type 3, rather than no details
        // at all.
        ActionDetails noData = ((ActionCodeInfo) Replies.of(2, ok(new ActionCodeResult(1, null)))).details;
        assertNull(noData.email);
        assertEquals(3, noData.type);
    }

    @Test
    public void signInKindsReplyTheUser() {
        // Each of these kinds is expected to reply uid, email and provider id in the AuthMapper
        // order.
        for (int kind : new int[] {4, 5, 6, 8, 11, 16}) {
            assertEquals(List.of("uid", "a@b.c", "password"), Replies.of(kind, ok(new AuthResultData("uid", "a@b.c", "password"))));
        }
    }

    @Test
    public void kind5RepliesNoSuchProviderForAnUnlinkedProvider() {
        String text = "User was not linked to an account with the given provider.";
        // The text arrives wrapped in "[ " and " ]". The expected message is the bare text without
        // the brackets, under NO_SUCH_PROVIDER.
        PlatformError error = (PlatformError) failure(5, failed(new Exception("[ " + text + " ]")));
        assertEquals("NO_SUCH_PROVIDER", error.code);
        assertEquals(text, error.getMessage());
        // Another message, an exception with no message, and a null exception must all fall back
        // to UNKNOWN.
        for (Exception other : new Exception[] {new Exception("other"), new Exception(), null}) {
            assertEquals("UNKNOWN", ((PlatformError) failure(5, failed(other))).code);
        }
    }

    @Test
    public void kind15StoresTheResolverUnderAFreshId() {
        ResolverEntry first = new ResolverEntry();
        ResolverEntry second = new ResolverEntry();
        // ResolverStore is static and is never cleared between tests. So the assertions only look
        // up the ids just returned, and each id must hold its own resolver.
        String firstId = ((ResolverIdMessage) Replies.of(15, ok(first))).id;
        String secondId = ((ResolverIdMessage) Replies.of(15, ok(second))).id;
        assertNotEquals(firstId, secondId);
        assertSame(first, ResolverStore.resolvers.get(firstId));
        assertSame(second, ResolverStore.resolvers.get(secondId));
    }

    @Test
    public void kind19StoresTheSecretByKeyAndDescribesIt() {
        // Both entries share the key "key", so the second one replaces the first in the map. The
        // message must describe the later entry.
        Replies.of(19, ok(new SecretEntry("key", 30, 6, 1000L, "SHA1")));
        SecretEntry later = new SecretEntry("key", 60, 8, 2000L, "SHA256");
        SecretMessage message = (SecretMessage) Replies.of(19, ok(later));
        assertSame(later, SecretStore.secrets.get("key"));
        assertEquals(60, message.intervalSeconds);
        assertEquals(8, message.codeLength);
        assertEquals(2000L, message.deadline);
        assertEquals("SHA256", message.hashAlgorithm);
        assertEquals("key", message.secretKey);
    }
}
