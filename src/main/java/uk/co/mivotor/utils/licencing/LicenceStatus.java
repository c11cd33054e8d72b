/*
 * Records the outcome of a licence check. setValid marks the key valid and stores its expiry in
 * seconds, and setActive additionally records the username. The two flags yield three readable
 * states: invalid, valid and active, or valid but expired.
 */
package uk.co.mivotor.utils.licencing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LicenceStatus {

	private boolean active;
	private boolean valid;
	private long expireTimestamp;
	
	private String activeUsername;

	public LicenceStatus() {
		active = false;
		valid = false;
		expireTimestamp = 0L;
	}

	public final void setValid(long expTime) {
		valid = true;
		expireTimestamp = expTime;
	}
	
	public final void setActive(final String username) {
		active = true;
		activeUsername = username;
	}
	
	public final boolean isValidAndActive() {
		return valid && active;
	}
	
	public final boolean isValidAndExpired() {
		return valid && !active;
	}
	
	public final boolean isValid() {
		return valid;
	}
	
	public final long getExpireTimestamp() {
		return expireTimestamp;
	}
	
	@Override
	public String toString() {
		final long EXPIRE_TIME = this.getExpireTimestamp();
		// The expiry is stored in seconds, so it is multiplied by 1000 for Date and printed in
		// GMT; for example, an expiry of 0 formats as the epoch day.
		Date date = new Date(EXPIRE_TIME*1000);
		SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy z");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String sdate = format.format(date);
		String stringResult = "";
		if (!this.isValid()) {
			stringResult = "invalid";
		} else if (this.isValidAndActive()) {
			stringResult = "valid, expires on " + sdate + " (" + activeUsername + ")";
		} else if (this.isValidAndExpired()) {
			stringResult = "valid, expired on " + sdate + " (" + activeUsername + ")";
		}
		return stringResult;
	}
}
