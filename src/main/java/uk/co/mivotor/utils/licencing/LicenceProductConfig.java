package uk.co.mivotor.utils.licencing;

import java.util.HashSet;
import java.util.Set;

/**
 * What one product's licence keys are checked against: the product's secret, and the keys known
 * to have been leaked, which are refused.
 */
public class LicenceProductConfig {

	private final String secretKey;
	private final Set<String> crackedKeys;

	public LicenceProductConfig(final String secretKey, final String... crackedKeys) {
		this.secretKey = secretKey;
		this.crackedKeys = new HashSet<>();
		for (String key : crackedKeys) {
			this.crackedKeys.add(key.trim().toUpperCase());
		}
	}

	public String getSecretKey() {
		return secretKey;
	}

	public boolean isCrackedKey(final String licenceKey) {
		// Keys are compared ignoring case, as the validator reads them.
		return crackedKeys.contains(licenceKey.trim().toUpperCase());
	}
}
