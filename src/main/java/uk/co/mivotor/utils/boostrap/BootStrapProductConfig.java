package uk.co.mivotor.utils.boostrap;

import uk.co.mivotor.utils.licencing.LicenceProductConfig;

/**
 * What the product gives the bootstrap: the configuration its licence keys are checked against.
 */
public interface BootStrapProductConfig {

	LicenceProductConfig getLicenceProductConfig();
}
