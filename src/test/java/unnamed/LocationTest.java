/*
 * Tests of the location callbacks: onFailure, dispatch kinds 21 and 22, and the settings check of
 * handleResult kind 13 and unlisted kinds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Replies.failed;
import static unnamed.Replies.ok;

import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Holds every callback and handler answer in the order they arrive. JUnit makes a new instance
     * for each test, so each test starts with an empty list.
     */
    private final List<Object> got = new ArrayList<>();

    private final LocationResultCallback callback = new LocationResultCallback() {
        @Override
        public void onLocation(Location location) {
            got.add(location);
        }

        @Override
        public void onError(int code) {
            // The code is added as an Integer so that it can equal List.of(2).
            got.add(code);
        }
    };

    private final ResultHandler handler = new ResultHandler() {
        @Override
        public void success(Object result) {
            got.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            // Arrays.asList is used because details may be null, which List.of rejects.
            got.add(Arrays.asList(code, message, details));
        }
    };

    @Test
    public void onFailureReportsError2AndLogsIt() {
        // A failure must report error 2 and log it at ERROR level under the "Geolocator" tag,
        // which ShadowLog captures under Robolectric.
        new CallbackDispatcher(22, callback).onFailure(new Exception("no fix"));
        assertEquals(List.of(2), got);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Geolocator").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Error trying to get last the last known GPS location", item.msg);
    }

    @Test
    public void kind22HandsOnTheLocation() {
        Location location = new Location("gps");
        location.setLatitude(52.5);
        location.setLongitude(13.25);
        new CallbackDispatcher(22, callback).dispatch(location);
        // The location must be passed on as the same instance, not as a copy.
        assertSame(location, got.get(0));
        assertEquals(52.5, location.getLatitude(), 0);
        assertEquals(13.25, location.getLongitude(), 0);
    }

    @Test
    public void kind21ReloadsWithTheReloadersOwnState() {
        Reloader reloader = new Reloader() {
            @Override
            public void reload(Object state) {
                got.add(state);
            }
        };
        // The state is set before dispatch. The SettingsResponse argument plays no part, since
        // reload must receive the reloader's own state.
        reloader.state = "own state";
        new CallbackDispatcher(21, reloader).dispatch(new SettingsResponse(new SettingsResult(null)));
        assertEquals(List.of("own state"), got);
    }

    @Test
    public void settingsCheckAnswersWhetherAProviderIsUsable() {
        check(13, ok(states(true, false)));
        check(13, ok(states(false, true)));
        // The unlisted kind 99 is expected to run the same settings check as kind 13.
        check(99, ok(states(true, true)));
        check(13, ok(states(false, false)));
        check(99, ok(new SettingsResponse(new SettingsResult(null))));
        check(13, failed(new Exception("no settings")));
        // A successful task with a null response must give the same error as a failed task.
        check(13, ok(null));
        List<Object> error = Arrays.asList(ErrorCodes.code(3), ErrorCodes.message(3), null);
        // The expected answers follow the calls in order: GPS only, network only, both, neither,
        // null states, a failure, and a null response. Each of the two errors carries code 3, its
        // message and null details.
        assertEquals(List.of(true, true, true, false, false, error, error), got);
        assertNotEquals(ErrorCodes.code(2), ErrorCodes.code(3));
        assertNotEquals(ErrorCodes.message(2), ErrorCodes.message(3));
    }

    private void check(int kind, TaskHandle task) {
        // Each check builds a new dispatcher around a PendingCall that wraps the shared handler.
        new CallbackDispatcher(kind, new PendingCall(handler)).handleResult(task);
    }

    private static SettingsResponse states(boolean gpsUsable, boolean networkUsable) {
        return new SettingsResponse(new SettingsResult(new SettingsStates(gpsUsable, networkUsable)));
    }
}
