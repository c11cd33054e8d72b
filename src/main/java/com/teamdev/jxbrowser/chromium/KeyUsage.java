package com.teamdev.jxbrowser.chromium;

/**
 * The key usage bits of an X.509 certificate, in bit order (RFC 5280).
 */
public enum KeyUsage {
    DIGITAL_SIGNATURE, NON_REPUDIATION, KEY_ENCIPHERMENT, DATA_ENCIPHERMENT, KEY_AGREEMENT,
    KEY_CERT_SIGN, CRL_SIGN, ENCIPHER_ONLY, DECIPHER_ONLY
}
