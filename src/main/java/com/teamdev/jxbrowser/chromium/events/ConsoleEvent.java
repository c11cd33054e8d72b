package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * The console event is sent when the associated {@link Browser} object tries to print a message to
 * system console.
 */
public final class ConsoleEvent extends BrowserEvent {

  /**
   * Logging levels. Some of them can be treated as errors or warnings by the system console.
   */
  public enum Level {
    /**
     * Debug mode.
     */
    DEBUG(-1),
    /**
     * Usual logging mode.
     */
    LOG(0),
    /**
     * Warning mode.
     */
    WARNING(1),
    /**
     * Error mode.
     */
    ERROR(2);

    private final int value;

    Level(int value) {
      this.value = value;
    }

    /**
     * Returns the Level for the specified value.
     *
     * @param value value of the Level.
     * @return The corresponding {@link Level} value.
     * @throws IllegalArgumentException When the given value is unsupported.
     */
    public static Level valueOf(int value) {
      // Scans all four constants in order. Unlike NetError.valueOf, a value with no matching
      // constant throws instead of falling back to a default.
      for (Level level : values()) {
        if (level.value == value) {
          return level;
        }
      }
      // Any value outside -1..2 ends up here.
      throw new IllegalArgumentException("Unsupported value: " + value);
    }
  }

  private final Level level;
  private final int lineNumber;
  private final String message;
  private final String source;

  /**
   * @param browser    the {@link Browser} object that sent this event.
   * @param level      the log level of the message.
   * @param lineNumber the line that the error occurred at.
   * @param message    the message itself.
   * @param source     source of the error.
   */
  public ConsoleEvent(Browser browser, Level level, int lineNumber, String message, String source) {
    super(browser);
    this.level = level;
    this.lineNumber = lineNumber;
    this.message = message;
    this.source = source;
  }

  /**
   * Gets a logging level/log level.
   *
   * @return The log level of the message.
   */
  public final Level getLevel() {
    return level;
  }

  /**
   * Gets the line number.
   *
   * @return The line that the error occurred at.
   */
  public final int getLineNumber() {
    return lineNumber;
  }

  /**
   * Gets the message itself.
   *
   * @return The message itself.
   */
  public final String getMessage() {
    return message;
  }

  /**
   * Gets the source.
   *
   * @return The source of the error.
   */
  public final String getSource() {
    return source;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String toString() {
    // The level is not part of this string.
    return "ConsoleEvent{" +
           "lineNumber=" + lineNumber +
           ", message='" + message + '\'' +
           ", source='" + source + '\'' +
           '}';
  }
}
