package com.teamdev.jxbrowser.chromium;

/**
 * The extended key usages of an X.509 certificate, by object identifier (RFC 5280).
 */
public enum ExtendedKeyUsage {
    SERVER_AUTH("1.3.6.1.5.5.7.3.1"),
    CLIENT_AUTH("1.3.6.1.5.5.7.3.2"),
    CODE_SIGNING("1.3.6.1.5.5.7.3.3"),
    EMAIL_PROTECTION("1.3.6.1.5.5.7.3.4"),
    TIME_STAMPING("1.3.6.1.5.5.7.3.8"),
    OCSP_SIGNING("1.3.6.1.5.5.7.3.9");

    private final String oid;

    ExtendedKeyUsage(String oid) {
        this.oid = oid;
    }

    /**
     * Returns null for an identifier not listed here.
     */
    public static ExtendedKeyUsage fromOid(String oid) {
        for (ExtendedKeyUsage usage : values()) {
            if (usage.oid.equals(oid)) {
                return usage;
            }
        }
        return null;
    }
}
