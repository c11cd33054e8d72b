/*
 * Reports, at startup, a crash saved by a previous run. It asks the handler for dialog data and
 * lets a subclass show either the known-error dialog or the generic one. It then runs the data's
 * callback and logs the saved crash text.
 */
package uk.co.mivotor.utils.utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.boostrap.BootStrapResponse;
import uk.co.mivotor.utils.i18n.Keys;

public abstract class AbstractCrashChecker {

  private static final Logger LOGGER = LogManager.getLogger(AbstractCrashChecker.class);

  public void checkForCrashes(final BootStrapResponse bootStrapResponse) {
    final CrashHandler crashHandler = bootStrapResponse.getCrashHandler();
    final CrashDialogData dialogData = crashHandler.getCrashDialogData();
    // Null means there was no crash file and no matching known error, so nothing is shown or
    // logged.
    if (dialogData != null) {
      if (dialogData.getCrashType() == CrashDialogData.CrashType.KNOWN_CRASH) {
        LOGGER.info("Displaying crash, known error");
        displayKnownCrashDialog(dialogData);
      } else {
        LOGGER.info("Displaying crash, please email support message");
        final String ignoreOption = Keys.crashWarningIgnore();
        final String saveLogsOption = Keys.crashWarningSaveLogs();
        displayCrashDialog(bootStrapResponse.getSystemInfo(), dialogData, ignoreOption, saveLogsOption);
      }
      // Runs after the display method returns, in both branches, so whether it runs before or
      // after the user dismisses the dialog depends on the subclass.
      dialogData.getCallback().call();
      LOGGER.info("Crash was:");
      LOGGER.info(System.lineSeparator() + crashHandler.getCrashLog());
    }
  }

  protected abstract void displayKnownCrashDialog(CrashDialogData dialogData);

  protected abstract void displayCrashDialog(SystemInfo systemInfo, CrashDialogData dialogData, String ignoreOption,
                                             String saveLogsOption);
}
