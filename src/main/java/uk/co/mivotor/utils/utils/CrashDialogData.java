/*
 * Immutable description of a crash dialog: its title, its message, a callback to run after
 * display, and whether the crash is known.
 */
package uk.co.mivotor.utils.utils;

public class CrashDialogData {

  private final String dialogTitle;
  private final String userMessage;
  private final ErrorCallback callback;
  private final CrashType crashType;

  public CrashDialogData(final String dialogTitle, final String userMessage, final ErrorCallback callback,
                         final CrashType crashType) {
    this.dialogTitle = dialogTitle;
    this.userMessage = userMessage;
    this.callback = callback;
    this.crashType = crashType;
  }

  /**
   * Shorthand for a known crash with a callback that does nothing.
   */
  public CrashDialogData(final String dialogTitle, final String userMessage) {
    this(dialogTitle, userMessage, () -> {
    }, CrashType.KNOWN_CRASH);
  }

  public String getDialogTitle() {
    return dialogTitle;
  }

  public String getUserMessage() {
    return userMessage;
  }

  public ErrorCallback getCallback() {
    return callback;
  }

  public CrashType getCrashType() {
    return crashType;
  }

  @FunctionalInterface
  public interface ErrorCallback {
    void call();
  }

  /**
   * Package-private, so only classes in this package can read or choose the type.
   */
  enum CrashType {
    KNOWN_CRASH,
    UNKOWN_CRASH
  }
}
