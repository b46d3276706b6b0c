/*
 * Action code data that names an email address and its type.
 */
package unnamed;

public final class EmailActionData implements ActionData {
    public final String email;
    public final int type;

    public EmailActionData(String email, int type) {
        this.email = email;
        this.type = type;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
