/*
 * The upload backend: its read timeout, and the JSON encoder that writes a LogBatch as an
 * object with its events under logEvents, leaving null values out.
 */
package unnamed;

public final class CctBackend {
    public final int readTimeout;
    public final EncoderHolder encoder;

    public CctBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        JsonEncoderConfig config = new JsonEncoderConfig(true);
        config.objectEncoders.put(LogBatch.class, (value, writer) -> writer.add("logEvents", ((LogBatch) value).events));
        this.encoder = new EncoderHolder(config);
    }
}
