/*
 * Checks that LicenceFileValidator reports an invalid licence when no licence file exists. It also
 * checks keys written to the data directory that are empty, have one part, carry a non-numeric
 * expiry, or have the right shape but the wrong value.
 */
package uk.co.mivotor.utils.licencing;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceFileValidatorTest {

	@TempDir
	Path dataDir;

	private LicenceStatus statusOfFile() {
		return new LicenceFileValidator(dataDir.toString(), new LicenceProductConfig("test-secret"))
				.getLicenceStatus();
	}

	private LicenceStatus statusOfKey(String key) {
		// The licence file is written before validating, so each case is validated against the key
		// that was just stored.
		new LicenceFile(dataDir.toString()).write(new LicenceInfo("someone", key));
		return statusOfFile();
	}

	@Test
	void refusesMissingMalformedAndWrongKeys() {
		assertFalse(statusOfFile().isValid(), "no licence file");
		assertFalse(statusOfKey("").isValid(), "empty key");
		assertFalse(statusOfKey("ABCDEF").isValid(), "one part");
		assertFalse(statusOfKey("0123456789-notanumber-ABCDEFABCD").isValid(), "expiry not a number");
		assertFalse(statusOfKey("0123456789-1500000000-ABCDEFABCD").isValid(), "wrong key");
	}
}
