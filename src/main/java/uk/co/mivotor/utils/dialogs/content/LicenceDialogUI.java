package uk.co.mivotor.utils.dialogs.content;

import uk.co.mivotor.utils.licencing.LicenceInfo;

/**
 * The licence dialog as the LicenceDialogEngine drives it. Status texts are HTML.
 */
public interface LicenceDialogUI {

	void setLicenceInfo(LicenceInfo licenceInfo);

	void setKeyStatus(String status);

	void setRebootStatus(String status);

	void failedToUpdateLicenceFile(String title, String errMsg);
}
