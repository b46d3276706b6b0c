/*
 * Holds the encoder configuration that an upload writes its body with.
 */
package unnamed;

public final class EncoderHolder {
    public final JsonEncoderConfig config;

    public EncoderHolder(JsonEncoderConfig config) {
        this.config = config;
    }
}
