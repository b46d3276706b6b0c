/*
 * The email and type replied for an action code.
 */
package unnamed;

public final class ActionDetails {
    public final String email;
    public final int type;

    public ActionDetails(String email, int type) {
        this.email = email;
        this.type = type;
    }
}
