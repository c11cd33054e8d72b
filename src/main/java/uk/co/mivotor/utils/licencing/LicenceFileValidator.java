/*
 * Decides a licence's status from a username and a key of the form prefix-middle-suffix. The
 * middle part is an expiry time in seconds. The outer parts must match the first and last ten
 * characters of a SHA-1 hash over the username, the middle part and the product's secret key. A
 * key that matches, is not listed as cracked and whose expiry is not too far ahead is marked
 * valid, and also active if it has not yet expired.
 */
package uk.co.mivotor.utils.licencing;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.utils.HashWrapper;

public class LicenceFileValidator {

	private final String licenceDirectory;
	private final LicenceProductConfig productConfig;
	
	private static final Logger logger = LogManager.getLogger(LicenceFileValidator.class.getName());
	
	public LicenceFileValidator(final String dataDir, final LicenceProductConfig productConfig) {
		this.licenceDirectory = dataDir;
		this.productConfig = productConfig;
	}
	
	/**
	 * Uses seconds since the epoch and never returns less than a fixed floor, so a clock set far
	 * back reads as that floor.
	 */
	public static long getCurrentTimestamp() {
		long timestamp;
		if ((timestamp = System.currentTimeMillis() / 1000) < 1468503635) {
			logger.warn("Clock out, correcting from: "+timestamp);
			timestamp = 1468503635; 
		}
		return timestamp;
	}
	
	public String getLicenceFileLocation() {
		return new LicenceFile(this.licenceDirectory).getLocation();
	}
	
	public final LicenceStatus getLicenceStatus() {
		return getLicenceStatus(new LicenceFile(licenceDirectory).read());
	}
	
	public final LicenceStatus getLicenceStatus(final LicenceInfo licenceInfo) {
		LicenceStatus licenceStatus = new LicenceStatus();
		
		String[] parts;
		if ((parts = licenceInfo.getLicenceKey().split("-")).length == 3) {
			String keyPrefix = parts[0].toUpperCase();
			String keyMiddle = parts[1];
			String keySuffix = parts[2].toUpperCase();
			
			HashWrapper hw = new HashWrapper();
			String sha1Hash = hw.getSHA1Hash(licenceInfo.getUsername()+keyMiddle+productConfig.getSecretKey());
			// Left-pads to 40 characters; for example, a 38-character result gains two zeros. A
			// longer result fails the check below and leaves the status invalid.
			while (sha1Hash.length() < 40) {
				sha1Hash = "0" + sha1Hash;
			}
			
			if (sha1Hash.length() == 40) {
				String generatedPrefix = sha1Hash.substring(0, 10).toUpperCase();
				String generatedSuffix = sha1Hash.substring(30, 40).toUpperCase();
				long expireTimestamp = parseLongSafely(keyMiddle);
				long currentTimestamp = LicenceFileValidator.getCurrentTimestamp();
				// The expiry must fall before now plus a fixed offset, which rejects keys claiming
				// a far-future expiry.
				boolean valid = generatedPrefix.equals(keyPrefix) && generatedSuffix.equals(keySuffix) 
						&& expireTimestamp < currentTimestamp + 34128000L
						&& !productConfig.isCrackedKey(licenceInfo.getLicenceKey());
				if (valid) {
					licenceStatus.setValid(expireTimestamp);
					
					boolean expirationValid = currentTimestamp < expireTimestamp;
					if (expirationValid) {
						licenceStatus.setActive(licenceInfo.getUsername());
					} 
				}
			}
		}
		
		return licenceStatus;
	}
	
	private static long parseLongSafely(String value) {
		long result;
		try {
			result =  Long.parseLong(value);
		} catch (NumberFormatException e) {
			logger.warn(e.toString(), e);
			result = 0;
		}
		return result;
	}
	
}
