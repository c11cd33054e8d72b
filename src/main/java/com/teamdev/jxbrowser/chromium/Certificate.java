package com.teamdev.jxbrowser.chromium;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.xml.bind.DatatypeConverter;

/**
 * Provides information about SSL certificate.
 */
public final class Certificate {

    /**
     * Specifies the X.509 certificate.
     */
    private final X509Certificate x509Certificate;

    /**
     * Specifies a distinguished name of the authority which issued the certificate.
     */
    private final Principal issuer;

    /**
     * Specifies a name of the certificate issuer.
     */
    private final String issuerName;

    /**
     * Specifies a distinguished name described the entity associated with the public key.
     */
    private final Principal subject;

    /**
     * Specifies a verification status.
     */
    private final boolean hasExpired;

    /**
     * Specifies the fingerprint of the Certificate Authority.
     */
    private final String caFingerPrint;

    /**
     * Specifies a name of the Certificate subject.
     */
    private final String subjectName;

    /**
     * Specifies the valid start time.
     */
    private final long validStartTime;

    /**
     * Specifies the valid expiry time.
     */
    private final long validExpiryTime;


    /**
     * Names, expiry flag, times and CA fingerprint are stored exactly as passed. Only the X.509
     * data is parsed, and the issuer and subject principals are derived from it.
     */
    public Certificate(String issuerName,
                       String subjectName,
                       boolean hasExpired,
                       long validStartTime,
                       long validExpiryTime,
                       String caFingerPrint,
                       String x509Certificate) {
        this.issuerName = issuerName;
        this.subjectName = subjectName;
        this.hasExpired = hasExpired;
        this.validStartTime = validStartTime;
        this.validExpiryTime = validExpiryTime;
        this.caFingerPrint = caFingerPrint;
        // Must run before the two lines below, which read this.x509Certificate.
        this.x509Certificate = parseCertificate(x509Certificate);
        // issuer and subject stay null when parsing fails.
        this.issuer = this.x509Certificate != null ? new Principal(
                this.x509Certificate.getIssuerX500Principal().getName()) : null;
        this.subject = this.x509Certificate != null ? new Principal(
                this.x509Certificate.getSubjectX500Principal().getName()) : null;
    }

    /**
     * @param certificate certificate. The X.509 certificate which is encoded with Base64.
     * @return parsed certificate from the given certificate string
     * or null if the passed in certificate cannot be parsed as an X.509 certificate.
     */
    private static X509Certificate parseCertificate(String certificate) {
        // Expects Base64 of an encoded X.509 certificate. Only CertificateException is caught; it
        // is logged and the method returns null.
        try {
            final CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            final byte[] decoded = DatatypeConverter
                    .parseBase64Binary(certificate);
            return (X509Certificate) certificateFactory
                    .generateCertificate(new ByteArrayInputStream(decoded));
        } catch (CertificateException e) {
            LoggerProvider.getBrowserLogger().log(Level.WARNING,
                    "Failed to parse X509Certificate data. " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the X509Certificate.
     *
     * @return the X509Certificate.
     */
    public X509Certificate getX509Certificate() {
        return x509Certificate;
    }

    /**
     * Return a distinguished name of the authority which issued the certificate.
     *
     * @return a distinguished name of the authority which issued the certificate.
     */
    public Principal getIssuer() {
        return issuer;
    }

    /**
     * Return a name of the certificate issuer.
     *
     * @return a name of the certificate issuer.
     */
    public String getIssuerName() {
        return issuerName;
    }

    /**
     * Return a distinguished name described the entity associated with the public key.
     *
     * @return a distinguished name described the entity associated with the public key.
     */
    public Principal getSubject() {
        return subject;
    }

    /**
     * Return a name of the certificate subject.
     *
     * @return a name of the certificate subject.
     */
    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Returns <code>true</code> if certificate has expired, <code>false</code> otherwise.
     *
     * @return <code>true</code> if certificate has expired, <code>false</code> otherwise.
     */
    public boolean hasExpired() {
        return hasExpired;
    }

    /**
     * Returns a valid start time.
     *
     * @return a valid start time.
     */
    public long getValidStartTime() {
        return validStartTime;
    }

    /**
     * Returns a valid expiry time.
     *
     * @return a valid expiry time.
     */
    public long getValidExpiryTime() {
        return validExpiryTime;
    }

    /**
     * Returns a SHA1 fingerprint of this certificate.
     *
     * @return a SHA1 fingerprint of this certificate.
     */
    public String getFingerPrint() {

        // An unparsed certificate gives "", the same value a digest failure gives below.
        if (x509Certificate == null) {
            return "";
        }
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(x509Certificate.getEncoded());
            final byte[] digest = md.digest();

            final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                    'D', 'E', 'F',};
            // Two hex characters per byte, so a 20-byte SHA-1 digest yields 40 uppercase
            // characters.
            final StringBuilder r = new StringBuilder(digest.length << 1);
            for (final byte b : digest) {
                // The mask keeps the index in 0..15 for negative bytes. For example, byte 0xFF
                // (-1) gives (0xF0 >> 4) = 15, which is 'F'.
                r.append(hex[(b & 0xf0) >> 4]);
                r.append(hex[b & 0x0f]);
            }
            return r.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns an X509Certificate Serial Number.
     *
     * @return an X509Certificate Serial Number.
     */
    public String getSerialNumber() {
        if (x509Certificate != null) {
            // BigInteger.toString() is base 10. For example, serial 255 gives "255", not "FF".
            return x509Certificate.getSerialNumber().toString().toUpperCase();
        } else {
            return "";
        }
    }

    /**
     * Returns a List of KeyUsages of the X509Certificate.
     *
     * @return a List of KeyUsages of the X509Certificate.
     */
    public List<KeyUsage> getKeyUsages() {
        final List<KeyUsage> keyUsages = new LinkedList<KeyUsage>();
        if (x509Certificate != null) {
            final boolean[] boolKeyUsages = x509Certificate.getKeyUsage();
            if (boolKeyUsages != null) {
                // Bit i maps to KeyUsage ordinal i, so reordering KeyUsage changes the results.
                // Bits beyond the enum's size are ignored.
                for (int i = 0; i < boolKeyUsages.length && KeyUsage.values().length > i; i++) {
                    if (boolKeyUsages[i]) {
                        keyUsages.add(KeyUsage.values()[i]);
                    }
                }
            }
        }
        return keyUsages;
    }

    /**
     * Returns a List of ExtendedKeyUsages of the X509Certificate.
     *
     * @return a List of ExtendedKeyUsages of the X509Certificate.
     */
    public List<ExtendedKeyUsage> getExtendedKeyUsages() {
        final List<ExtendedKeyUsage> extendedKeyUsages = new LinkedList<ExtendedKeyUsage>();
        if (x509Certificate != null) {
            try {
                final List<String> keyUsages = x509Certificate.getExtendedKeyUsage();
                if (keyUsages != null) {
                    for (String usageString : keyUsages) {
                        // OIDs for which fromOid returns null are skipped.
                        ExtendedKeyUsage usage = ExtendedKeyUsage.fromOid(usageString);
                        if (usage != null) {
                            extendedKeyUsages.add(usage);
                        }
                    }
                }
            } catch (CertificateParsingException ignored) {
            }
        }
        return extendedKeyUsages;
    }

    /**
     * Returns a List of {@link SubjectAlternativeName} objects.<br/>
     * Returns an empty list if SubjectAlternativeNames are not present.
     *
     * @return a List of {@link SubjectAlternativeName} objects.<br/>
     */
    public List<SubjectAlternativeName> getSubjectAlternativeNames() {

        final List<SubjectAlternativeName> subjectAlternativeNames = new LinkedList<SubjectAlternativeName>();

        if (x509Certificate != null) {
            try {
                final Collection<List<?>> sANs = x509Certificate.getSubjectAlternativeNames();
                if (sANs != null) {
                    for (List<?> entry : sANs) {
                        // Each entry is [Integer type, value]. Entries of any other size are
                        // skipped.
                        if (entry.size() == 2) {
                            final int typeInteger = (Integer) entry.get(0);
                            final String value = entry.get(1).toString();
                            // The type number maps to the Type ordinal, so Type's declaration
                            // order matters. Numbers beyond the enum's size are skipped.
                            if (typeInteger < SubjectAlternativeName.Type.values().length) {
                                final SubjectAlternativeName.Type type = SubjectAlternativeName.Type
                                        .values()[typeInteger];
                                subjectAlternativeNames.add(new SubjectAlternativeName(type,
                                        value));
                            }
                        }
                    }
                }
            } catch (CertificateParsingException ignored) {
            }
        }

        return subjectAlternativeNames;
    }

    /**
     * Returns a fingerprint of a Certificate Authority.
     *
     * @return a fingerprint of a Certificate Authority.
     */
    public String getCAFingerPrint() {
        return caFingerPrint;
    }

    @Override
    public String toString() {
        // subject is null when parsing failed, which prints "Certificate{subject=null}".
        return "Certificate{" + "subject=" + subject + '}';
    }
}
