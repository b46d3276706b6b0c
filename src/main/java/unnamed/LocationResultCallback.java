/*
 * Handed in by the caller: receives a position, or the number of a location error.
 */
package unnamed;

import android.location.Location;

public interface LocationResultCallback {
    void onLocation(Location location);

    void onError(int code);
}
