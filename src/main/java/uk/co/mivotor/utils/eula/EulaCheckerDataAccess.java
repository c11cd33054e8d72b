package uk.co.mivotor.utils.eula;

/**
 * Where acceptance of the current EULA is recorded.
 */
public interface EulaCheckerDataAccess {

	boolean acceptedCurrentVersion();

	void userAcceptedCurrentVersion();
}
