package seo.spider.robots;

/**
 * A robots.txt download: the HTTP status (0 when no response was had), its message, and the
 * decoded body, which is empty unless the file was found.
 */
public class RobotsFetchResult {

  private final int statusCode;
  private final String statusMessage;
  private final String body;

  public RobotsFetchResult(int statusCode, String statusMessage, String body) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.body = body;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public String getBody() {
    return body;
  }

  /** The body, as the custom robots download shows it. */
  public String getContent() {
    return body;
  }

  public String toString() {
    return "RobotsFetchResult [mStatusCode=" + statusCode + ", mStatusMessage="
        + statusMessage + "]";
  }
}
