/*
 * Tests of retryWithFidReset, with a real FID data file in a temporary folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Replies.failed;
import static unnamed.Replies.ok;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that the dispatcher's retryWithFidReset hands back a successful task, or a task failed
 * for another reason, as the very same instance with the FID file untouched, while an IOException
 * reading "FID_ALREADY_USED: taken" makes it fetch again with a fresh FID. Each test runs under
 * Robolectric against a new temporary file seeded with "old fid", so the file's contents show
 * whether a reset took place.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRetryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path file;
    private CallbackDispatcher dispatcher;

    @Before
    public void setUp() throws IOException {
        // Seeding the file before every test gives the pass-through tests a known value to compare
        // with after the call.
        file = Files.writeString(folder.getRoot().toPath().resolve("fid"), "old fid");
        dispatcher = new CallbackDispatcher(0, new TokenFetcher(new InstallationsImpl(new InstallationPersistence(file.toFile()))));
    }

    @Test
    public void aSuccessfulTaskIsReturnedAsItIs() throws IOException {
        TaskHandle task = ok("token");
        assertSame(task, dispatcher.retryWithFidReset(task));
        assertEquals("old fid", Files.readString(file));
    }

    @Test
    public void otherFailuresAreReturnedAsTheyAre() throws IOException {
        // The null entry covers a failed task that carries no exception at all, which must also
        // come back unchanged.
        for (Exception exception : new Exception[] {new Exception("INVALID_SENDER"), new Exception(""), null}) {
            TaskHandle task = failed(exception);
            assertSame(task, dispatcher.retryWithFidReset(task));
        }
        assertEquals("old fid", Files.readString(file));
    }

    @Test
    public void fidAlreadyUsedResetsTheFidAndFetchesAgain() throws IOException {
        TaskHandle retried = (TaskHandle) dispatcher.retryWithFidReset(failed(new IOException("FID_ALREADY_USED: taken")));
        assertTrue(retried.isSuccessful());
        assertNotEquals("old fid", retried.getResult());
        // The new FID is both stored in the file and returned as the retried task's result.
        assertEquals(retried.getResult(), Files.readString(file));
    }
}
