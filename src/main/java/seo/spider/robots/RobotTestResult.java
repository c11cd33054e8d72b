package seo.spider.robots;

/**
 * The answer to one robots.txt check: allowed or blocked, why, and the rule line that decided it.
 * The line number is 1-based, and 0 when no line matched.
 */
public class RobotTestResult {

  private final boolean allowed;
  private final String reason;
  private final String line;
  private final int lineNumber;

  private RobotTestResult(boolean allowed, String reason, String line,
      int lineNumber) {
    this.allowed = allowed;
    this.reason = reason;
    this.line = line;
    this.lineNumber = lineNumber;
  }

  /** Allowed without a matching rule line. */
  public static RobotTestResult allowed(String reason) {
    return allowed(reason, "", 0);
  }

  public static RobotTestResult allowed(String reason, String line,
      int lineNumber) {
    return new RobotTestResult(true, reason, line, lineNumber);
  }

  public static RobotTestResult blocked(String reason, String line,
      int lineNumber) {
    return new RobotTestResult(false, reason, line, lineNumber);
  }

  public boolean isAllowed() {
    return allowed;
  }

  public String getReason() {
    return reason;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String toString() {
    return "RobotTestResult [mAllowed=" + allowed + ", mReason=" + reason
        + ", mLine=" + line + ", mLineNumber=" + lineNumber + "]";
  }
}
