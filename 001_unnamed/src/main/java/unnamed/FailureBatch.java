/*
 * Holds a list of Failure2 items and replays each one into a fresh TestResult through its
 * listener, so the report holds only those failures.
 */
package unnamed;

import java.util.List;

public class FailureBatch
{

    public final List<Failure2> failures;

    public FailureBatch(List<Failure2> list)
    {
        failures = list;
    }

    public TestResult buildReport()
    {
        TestResult exceptioningEventBus = new TestResult();
        ResultListener listener = exceptioningEventBus.createListener();
        for (Failure2 failure : failures)
        {
            try
            {
                listener.onFailure(failure);
            }
            catch (Exception e)
            {
                // Any exception from the listener stops the replay and is rethrown unchecked with
                // a fixed message; the original exception is not attached.
                throw new RuntimeException("I can't believe this happened");
            }
        }
        return exceptioningEventBus;
    }
}
