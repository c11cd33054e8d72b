package seo.spider.ui;

import java.math.BigInteger;
import java.security.SecureRandom;

import uk.co.mivotor.utils.licencing.LicenceProductConfig;

/**
 * This product's licence configuration: the secret its keys are checked against, and the keys that
 * are refused because they were leaked (none so far). This build holds no product secret: it is
 * drawn at random once per run and never stored or shown, so no key validates and the program runs
 * as the free version.
 */
public class LicenceDialogCallback extends LicenceProductConfig {

	private static final String SECRET_KEY = new BigInteger(256, new SecureRandom()).toString(16);

	public LicenceDialogCallback() {
		super(SECRET_KEY);
	}
}
