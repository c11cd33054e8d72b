package com.teamdev.jxbrowser.chromium;

import java.util.EnumSet;

/**
 * A server certificate to verify, with the problems the engine found.
 */
public final class CertificateVerifyParams {
    public CertificateVerifyParams(String hostName, Certificate certificate,
                                   EnumSet<CertificateVerifyFlag> flags) {
    }
}
