package uk.co.mivotor.utils.dialogs.content;

/**
 * Help pages the licence dialog links to.
 */
public class LicenceDialogLinks {

	private final String invalidLicenceUrl;
	private final String keySaveUrl;

	/**
	 * @param invalidLicenceUrl why a key can be refused
	 * @param keySaveUrl why the licence file can fail to be written
	 */
	public LicenceDialogLinks(final String invalidLicenceUrl, final String keySaveUrl) {
		this.invalidLicenceUrl = invalidLicenceUrl;
		this.keySaveUrl = keySaveUrl;
	}

	public String getInvalidLicenceUrl() {
		return invalidLicenceUrl;
	}

	public String getKeySaveUrl() {
		return keySaveUrl;
	}
}
