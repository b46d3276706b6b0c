/*
 * The reply that describes a stored secret.
 */
package unnamed;

public final class SecretMessage {
    public final int intervalSeconds;
    public final int codeLength;
    public final long deadline;
    public final String hashAlgorithm;
    public final String secretKey;

    /**
     * The argument order differs from SecretEntry, which takes the key first. Swapping the two
     * ints or the two strings still compiles, so pass each value by its field.
     */
    public SecretMessage(int intervalSeconds, int codeLength, long deadline, String hashAlgorithm, String secretKey) {
        this.intervalSeconds = intervalSeconds;
        this.codeLength = codeLength;
        this.deadline = deadline;
        this.hashAlgorithm = hashAlgorithm;
        this.secretKey = secretKey;
    }
}
