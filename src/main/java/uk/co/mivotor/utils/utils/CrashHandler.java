/*
 * Handles uncaught exceptions and remembers them across runs through a crash file. On a crash it
 * logs a header and the trace, then writes either a matching known-error signature or the full log
 * to the file, and exits. Traces that contain a string from a fixed ignore list are only logged.
 * On the next start, the file's contents, read and removed when the handler is built, are matched
 * against the known errors to produce the dialog data.
 */
package uk.co.mivotor.utils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.i18n.Keys;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static final Logger LOGGER = LogManager.getLogger(CrashHandler.class.getName());

  private final SystemInfo systemInfo;

  private final IndicationFile crashFile;

  private final List<KnownError> knownErrors;

  private int crashCount = 0;

  /**
   * The list is extended by addKnownError, so it must accept add.
   */
  public CrashHandler(final SystemInfo systemInfo, final String path, final List<KnownError> knownErrors) {
    this.systemInfo = systemInfo;
    // The indication file reads the previous run's crash text at this point, so getCrashLog and
    // getCrashDialogData describe the earlier run, not this one.
    this.crashFile = new IndicationFile(path + System.getProperty("file.separator") + "crashed.txt");
    this.knownErrors = knownErrors;
    this.crashCount = 0;
  }

  @Override
  public void uncaughtException(final Thread thread, final Throwable throwable) {
    // Numbers the crashes within this run, so the second uncaught exception logs "instance (2)".
    crashCount += 1;
    final String header = "Application Failed, instance (" + crashCount + ")\n" +
        "\tVersion: " + systemInfo.getApplicationNameAndVersion() + "\n" +
        "\tBuild: " + systemInfo.getApplicationBuild() + "\n" +
        "\tPlatform: " + systemInfo.getPlatformInfo() + "\n" +
        "\tJava: " + systemInfo.getJavaInfo();

    final String threadString = "Thread: " + thread;
    LOGGER.fatal(header);
    LOGGER.fatal(threadString, throwable);

    final StringBuilder logString = new StringBuilder();
    logString.append(header);
    logString.append(System.lineSeparator());
    logString.append(threadString + ExceptionUtils.getStackTrace(throwable));

    final List<String> issues = Arrays.asList(
        "Win32ShellFolder2.pidlsEqual",
        "java.lang.IncompatibleClassChangeError");
    final List<String> exceptionLines = getExceptionLines(throwable);
		/*
		Check if the exception that occurred had any of the lines in issues in the trace
		If so, we don't save the crash log and we don't exit.
		*/
    if (!issues.stream().anyMatch(s -> exceptionLines.stream().anyMatch(l -> l.contains(s)))) {
      //Save the crash log
      if (!findErrorSignature(throwable).isEmpty()) {
        // Storing only the signature is enough for findKnownError to match it next run; a
        // signature "OutOfMemoryError" is stored for "java.lang.OutOfMemoryError: Java heap
        // space".
        this.crashFile.create(findErrorSignature(throwable));
      } else {
        this.crashFile.create(logString.toString());
      }
      // Reached only when no ignored string was found; otherwise the handler returns without
      // saving or exiting.
      System.exit(1);
    }
  }

  public String getCrashLog() {
    return crashFile.getContents();
  }

  public CrashDialogData getCrashDialogData() {
    CrashDialogData data = null;
    // A known error wins even when the file holds a full log, because the match is a substring
    // search.
    final KnownError error = findKnownError(crashFile.getContents());
    if (error != null) {
      data = error.getCrashDialogData();
    } else if (crashFile.exists()) {
      data = new CrashDialogData(Keys.crashWarningTitle(),
          Keys.crashWarningMessage(systemInfo.getApplicationName(), systemInfo.getSupportEmail()),
          () -> {
          },
          CrashDialogData.CrashType.UNKOWN_CRASH);
    }
    return data;
  }

  public void addKnownError(final String errorSig, final CrashDialogData.ErrorCallback errorCallback) {
    // These entries are typed UNKOWN_CRASH, so the crash checker shows the generic dialog for them
    // while still running the given callback.
    final CrashDialogData data = new CrashDialogData(Keys.crashWarningTitle(),
        Keys.crashWarningMessage(systemInfo.getApplicationName(), systemInfo.getSupportEmail()),
        errorCallback,
        CrashDialogData.CrashType.UNKOWN_CRASH);
    knownErrors.add(new KnownError(errorSig, data));
  }

  private KnownError findKnownError(final String crash) {
    KnownError error = null;
    for (final KnownError candidate : knownErrors) {
      // Returns the first registered error whose signature appears anywhere in the text, so
      // registration order decides between overlapping signatures.
      if (crash.contains(candidate.getErrorSig())) {
        error = candidate;
        break;
      }
    }
    return error;
  }

  /**
   * Scans through all the error sigs and returns the error signature from a Throwable if it is known
   *
   * @param throwable The Throwable to scan through.
   */
  private String findErrorSignature(final Throwable throwable) {
    // Lines are checked in order, so the exception's own toString line takes priority over its
    // stack frames.
    final List<String> exceptionLines = getExceptionLines(throwable);
		/*Find the first known sig in the exceptions and return that*/
    return exceptionLines.stream()
        .map(this::findKnownError)
        .filter(knownError -> knownError != null)
        .findFirst()
        .map(knownError -> knownError.getErrorSig())
        .orElse("");
  }

  /**
   * @param throwable The Throwable to scan through.
   */
  private static List<String> getExceptionLines(final Throwable throwable) {
    final ArrayList<String> elements = new ArrayList<>();
    elements.add(throwable.toString());
    // Only this throwable's own frames are added; the frames of its causes are not scanned.
    final List<StackTraceElement> traces = Arrays.asList(throwable.getStackTrace());
    traces.forEach(element -> elements.add(element.toString()));
    return elements;
  }
}
