package uk.co.mivotor.utils.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of UTF-8 strings. The hex is the digest read as a positive number, so leading zeros
 * are not written; callers that need a fixed width pad it themselves.
 */
public class HashWrapper {

	public String getSHA1Hash(final String value) {
		return getHash("SHA-1", value);
	}

	public String getMD5Hash(final String value) {
		return getHash("MD5", value);
	}

	private static String getHash(final String algorithm, final String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
			return new BigInteger(1, hash).toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
