/*
 * Copies a task's item list into the list that a reply carries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListConverter {
    public static List<Object> convert(List<?> items) {
        return new ArrayList<>(items);
    }
}
