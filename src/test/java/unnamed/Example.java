/*
 * Example: dispatchers of three kinds fire with completed tasks and a value, and print what each
 * target received. Run: mvn -B test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        new CallbackDispatcher(3, (ReplyCallback) outcome -> System.out.println("kind 3 replied: " + outcome.value))
                .handleResult(new TaskHandle(true, "id-token", null));
        new CallbackDispatcher(12, (TaskReply) outcome -> System.out.println("kind 12 replied: " + ((Failure) outcome.value).exception.getMessage()))
                .handleResult(new TaskHandle(false, null, null));
        new CallbackDispatcher(25, (ValueConsumer) value -> System.out.println("kind 25 consumed: " + value))
                .dispatch("hello");
    }
}
