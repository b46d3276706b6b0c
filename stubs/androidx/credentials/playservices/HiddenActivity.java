/*
 * Stand-in for androidx.credentials' Play services HiddenActivity, whose module needs Play
 * services auth that no registry here serves. It holds only the static field that
 * CallbackDispatcher reads to load the class.
 */
package androidx.credentials.playservices;

public class HiddenActivity {
    public static int p;
}
