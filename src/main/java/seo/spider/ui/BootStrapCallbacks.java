/*
 * Supplies the bootstrap with its licence configuration, building a new LicenceDialogCallback on
 * each call.
 */
package seo.spider.ui;

import uk.co.mivotor.utils.boostrap.BootStrapProductConfig;
import uk.co.mivotor.utils.licencing.LicenceProductConfig;

/**
 * What this product gives the bootstrap.
 */
public class BootStrapCallbacks implements BootStrapProductConfig {

	@Override
	public LicenceProductConfig getLicenceProductConfig() {
		return new LicenceDialogCallback();
	}
}
