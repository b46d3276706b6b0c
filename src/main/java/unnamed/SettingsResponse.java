/*
 * The answer of a location settings check.
 */
package unnamed;

public final class SettingsResponse {
    public final SettingsResult result;

    public SettingsResponse(SettingsResult result) {
        this.result = result;
    }
}
