/*
 * Text checks for error messages.
 */
package unnamed;

public final class TextMatcher {
    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
