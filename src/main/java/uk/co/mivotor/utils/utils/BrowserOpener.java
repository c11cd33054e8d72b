/*
 * Opens a URL in the user's browser by picking a launch command for the detected operating system.
 * On Mac it uses the "open" command, on Windows the URL protocol handler, and on Unix a shell
 * chain of browser programs. Every failure is logged and swallowed, so callers get no result.
 */
package uk.co.mivotor.utils.utils;

import java.io.IOException;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BrowserOpener {

  private static final Logger LOGGER = LogManager.getLogger(BrowserOpener.class);

  private BrowserOpener() {

  }

  public static void open(final String url) {
    LOGGER.info("Opening in browser: " + url);
    // The systems are checked in this order; a system matching none of the three only logs a
    // warning.
    if (SystemUtils.IS_OS_MAC) {
      LOGGER.debug("Opening url on MAC");
      try {
        Runtime.getRuntime().exec("open " + url);
      } catch (final IOException exception) {
        LOGGER.warn("Failed to open browser for url " + url + ", " + exception, exception);
      }
    } else if (SystemUtils.IS_OS_WINDOWS) {
      LOGGER.debug("Opening url on Windows");
      try {
        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
      } catch (final IOException exception) {
        LOGGER.warn("Failed to open browser for url " + url + ", " + exception, exception);
      }
    } else if (SystemUtils.IS_OS_UNIX) {
      openInUnixBrowser(url);
    } else {
      LOGGER.warn("Failed to open, unknown Operating System");
    }
  }

  private static void openInUnixBrowser(final String url) {
    LOGGER.debug("Opening url on Unix");
    try {
      final String[] browsers = {
          "epiphany",
          "opera",
          "google-chrome",
          "firefox",
          "mozilla",
          "konqueror",
          "netscape",
          "opera",
          "links",
          "lynx"
      };
      final StringBuilder cmd = new StringBuilder();
      // Joins the entries with ||, so the shell tries each browser in turn and stops at the first
      // that exits successfully; the first two give epiphany "$1" || opera "$1".
      for (int i = 0; i < browsers.length; ++i) {
        if (i != 0) {
          cmd.append(" || ");
        }
        cmd.append(browsers[i]);
        cmd.append(" \"");
        // the url is passed to the shell as a positional argument, not spliced into the script
        cmd.append("$1");
        cmd.append("\"");
      }
      LOGGER.warn(cmd.toString());
      // The trailing "sh" fills $0, so the url becomes $1 for every alternative in the chain.
      Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd.toString(), "sh", url});
    } catch (final IOException e) {
      LOGGER.warn("Failed to open browser for url " + url + ", " + e, e);
    }
  }
}
