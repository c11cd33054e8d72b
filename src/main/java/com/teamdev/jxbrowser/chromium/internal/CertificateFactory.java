/*
 * Turns a comma-separated string into Certificate objects, seven tokens per certificate.
 * certificateFromString returns the first result of certificatesFromString, or null if there is
 * none.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Certificate;

import java.util.ArrayList;
import java.util.List;

public class CertificateFactory {

  public static Certificate certificateFromString(String certificateStr) {
    List<Certificate> certificates = certificatesFromString(certificateStr);
    // The list is empty only when the string has no comma. For example, "x" splits into one token,
    // so the count is 0.
    if (certificates.isEmpty())
      return null;
    else
      return certificates.get(0);
  }

  public static List<Certificate> certificatesFromString(String certificateStr) {
    if (certificateStr == null || certificateStr.isEmpty()) {
      throw new IllegalArgumentException("The certificateStr cannot be null or empty.");
    }
    // The -1 limit keeps trailing empty tokens. The last token is left out of the count, so every
    // record must end with a comma: "s,i,1,10,20,f,n," gives 8 tokens, a count of 7 and one
    // certificate.
    final String[] tokens = certificateStr.split(",", -1);
    int length = tokens.length - 1;

    if (length % 7 != 0) {
      throw new IllegalArgumentException("The certificateStr contains wrong token count.");
    }
    List<Certificate> list = new ArrayList<>();
    for (int i = 0; i < length; i += 7) {
      String subject = tokens[i];
      String issuer = tokens[i + 1];
      // Only the exact text "1" marks a certificate as valid.
      boolean isValid = tokens[i + 2].equals("1");
      // Long.valueOf throws NumberFormatException if a time token is not a number.
      long validFromMicrosecs = Long.valueOf(tokens[i + 3]);
      long validUntilMicrosecs = Long.valueOf(tokens[i + 4]);
      String fingerPrint = tokens[i + 5];
      String serialNumber = tokens[i + 6];
      // The fingerprint comes before the serial in the string, but the constructor takes the
      // serial number first.
      list.add(new Certificate(subject, issuer, isValid, validFromMicrosecs, validUntilMicrosecs,
                               serialNumber, fingerPrint));
    }
    return list;
  }

}
