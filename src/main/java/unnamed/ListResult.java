/*
 * A task result that holds a list of items, which may be null.
 */
package unnamed;

import java.util.List;

public final class ListResult {
    public final List<Object> items;

    public ListResult(List<Object> items) {
        this.items = items;
    }
}
