package uk.co.mivotor.utils.eula;

/**
 * Shows the EULA and asks the user to accept it.
 */
public interface EulaCheckerUI {

	/**
	 * @return true only when the user accepted.
	 */
	boolean askThemToAccept(String title, String eulaText, String acceptText, String rejectText);
}
