/*
 * Writes values as JSON: null, strings, numbers, booleans, lists and maps as they are, any other
 * class through its object encoder, its value encoder or else the fallback encoder.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonEncodingWriter {
    public final JsonWriter output;
    private final Map<Class<?>, ValueEncoder> objectEncoders;
    private final Map<Class<?>, ValueEncoder> valueEncoders;
    private final ValueEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncodingWriter(Writer writer, Map<Class<?>, ValueEncoder> objectEncoders, Map<Class<?>, ValueEncoder> valueEncoders, ValueEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.output = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public void add(Object value) throws IOException {
        if (value == null) {
            output.nullValue();
        } else if (value instanceof String) {
            output.value((String) value);
        } else if (value instanceof Number) {
            output.value((Number) value);
        } else if (value instanceof Boolean) {
            output.value((Boolean) value);
        } else if (value instanceof Collection) {
            output.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            output.endArray();
        } else if (value instanceof Map) {
            output.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            output.endObject();
        } else if (objectEncoders.containsKey(value.getClass())) {
            output.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            output.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallbackEncoder.encode(value, this);
        }
    }

    /** Adds a named field to the object being written; a null value is left out when ignoreNullValues. */
    public void add(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return;
        }
        output.name(name);
        add(value);
    }

    /** Ends the document, writing out what is buffered. */
    public void finish() throws IOException {
        output.flush();
    }
}
