/*
 * A one-time code secret: its key, code interval and length, deadline and hash algorithm.
 */
package unnamed;

public final class SecretEntry {
    public final String secretKey;
    public final int intervalSeconds;
    public final int codeLength;
    public final long deadline;
    public final String hashAlgorithm;

    public SecretEntry(String secretKey, int intervalSeconds, int codeLength, long deadline, String hashAlgorithm) {
        this.secretKey = secretKey;
        this.intervalSeconds = intervalSeconds;
        this.codeLength = codeLength;
        this.deadline = deadline;
        this.hashAlgorithm = hashAlgorithm;
    }
}
