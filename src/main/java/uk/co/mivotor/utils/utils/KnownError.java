/*
 * Pairs a signature, matched as a substring of crash text, with the dialog data to show when it
 * matches.
 */
package uk.co.mivotor.utils.utils;

public class KnownError {

  private final String errorSig;

  private final CrashDialogData crashDialogData;

  public KnownError(final String errorSig, final CrashDialogData crashDialogData) {
    this.errorSig = errorSig;
    this.crashDialogData = crashDialogData;
  }

  public String getErrorSig() {
    return errorSig;
  }

  public CrashDialogData getCrashDialogData() {
    return crashDialogData;
  }
}
