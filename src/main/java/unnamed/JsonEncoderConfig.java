/*
 * The encoders of a JsonEncodingWriter: one per class written as a JSON object, one per class
 * written as a single value, and a fallback for any other class, which fails.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class JsonEncoderConfig {
    public final Map<Class<?>, ValueEncoder> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder> valueEncoders = new HashMap<>();
    public final ValueEncoder fallbackEncoder = (value, writer) -> {
        throw new EncodeFailedException("Couldn't find encoder for type " + value.getClass().getName());
    };
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
    }
}
