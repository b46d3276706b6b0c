/*
 * The code and message of each location error number that is reported.
 */
package unnamed;

/**
 * Only error numbers 2 and 3 have their own code; any other number, including 0 or a negative one,
 * falls to UNKNOWN_ERROR.
 */
public final class ErrorCodes {
    public static String code(int error) {
        switch (error) {
            case 2:
                return "LOCATION_UNAVAILABLE";
            case 3:
                return "LOCATION_SETTINGS_FAILURE";
            default:
                return "UNKNOWN_ERROR";
        }
    }

    /**
     * Uses the same case numbers as code, so keep the two switches in step or a code will be
     * paired with the wrong message.
     */
    public static String message(int error) {
        switch (error) {
            case 2:
                return "The last known position could not be got.";
            case 3:
                return "The location settings could not be checked.";
            default:
                return "An unknown location error occurred.";
        }
    }
}
