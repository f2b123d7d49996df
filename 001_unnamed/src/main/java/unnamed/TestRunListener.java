/*
 * Receives test run events: run start and end times, each test's start and end by class name,
 * status reports and error codes.
 */
package unnamed;

public interface TestRunListener {
  void onTestStatus(int status, String desc, String message);

  void onTestError(String desc, int errorCode);

  void setStartTime(long time);

  void setEndTime(long time);

  void testEnded(String className);

  void testStarted(String className);

  public static final int STATUS_ERROR = 1;
  public static final int STATUS_FAILURE = 2;
}
