/*
 * Turns a sign-in result into the reply message: uid, email and provider id, in that order.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class AuthMapper {
    public static List<Object> toMessage(AuthResultData data) {
        return Arrays.asList(data.uid, data.email, data.providerId);
    }
}
