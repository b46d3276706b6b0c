/*
 * Writes one value through a JsonEncodingWriter: as named fields for an object encoder, as a
 * single value for a value encoder.
 */
package unnamed;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, JsonEncodingWriter writer) throws IOException;
}
