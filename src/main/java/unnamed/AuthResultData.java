/*
 * What a finished sign-in gives: the user's uid, email and provider id.
 */
package unnamed;

public final class AuthResultData {
    public final String uid;
    public final String email;
    public final String providerId;

    public AuthResultData(String uid, String email, String providerId) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
    }
}
