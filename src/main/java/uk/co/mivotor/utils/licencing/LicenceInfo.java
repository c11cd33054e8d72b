/*
 * Holds a username and licence key that start as empty strings. The setters ignore null, so
 * neither field is ever null. The getters return trimmed values, while toString shows them raw.
 */
package uk.co.mivotor.utils.licencing;

public class LicenceInfo {

	private String mUsername;

	private String mLicenceKey;
	
	public LicenceInfo() {
		this("", "");
	}
	
	public LicenceInfo(final String username, final String licenceKey) {
		this.mUsername = username;
		this.mLicenceKey = licenceKey;
	}
	
	public String getUsername() {
		return mUsername.trim();
	}
	
	public void setUsername(final String username) {
		if (username != null) {
			this.mUsername = username;
		}
	}
	
	public String getLicenceKey() {
		return mLicenceKey.trim();
	}
	
	public void setLicenceKey(final String licenceKey) {
		if (licenceKey != null) {
			this.mLicenceKey = licenceKey;
		}
	}
	
	@Override
	public String toString() {
		return "LicenceInfo [mLicenceKey=" + mLicenceKey + ", mUsername=" + mUsername + "]";
	}
	
}
