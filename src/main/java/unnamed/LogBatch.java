/*
 * The log events to send, each a map of field name to plain value.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LogBatch {
    public final List<Map<String, Object>> events;

    public LogBatch(List<Map<String, Object>> events) {
        this.events = events;
    }
}
