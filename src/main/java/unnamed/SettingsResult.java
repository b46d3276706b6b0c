/*
 * The result inside a SettingsResponse: the location states, or null when none were reported.
 */
package unnamed;

public final class SettingsResult {
    public final SettingsStates states;

    public SettingsResult(SettingsStates states) {
        this.states = states;
    }
}
