package seo.spider.ui;

import uk.co.mivotor.utils.licencing.LicenceProductConfig;

/**
 * This product's licence configuration: the secret its keys are made with, and the keys that are
 * refused because they were leaked (none so far).
 */
public class LicenceDialogCallback extends LicenceProductConfig {

	private static final String SECRET_KEY = "96a70ea9ea22d9548be79793dc33ea7d";

	public LicenceDialogCallback() {
		super(SECRET_KEY);
	}
}
