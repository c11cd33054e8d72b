/*
 * Records and checks EULA acceptance as one integer stored under "eula.accepted" in the persistent
 * config. Acceptance counts only when the stored number equals EULA_VERSION exactly.
 */
package seo.spider.eula;

import seo.spider.config.PersistentConfig;

import uk.co.mivotor.utils.eula.EulaCheckerDataAccess;

public class ConfigEulaDataAccess implements EulaCheckerDataAccess {
    private final PersistentConfig config;

     // update this value when a new eula is required
    public static final int EULA_VERSION = 3;

    public ConfigEulaDataAccess(PersistentConfig config) {
        this.config = config;
    }

    @Override
    public boolean acceptedCurrentVersion() {

        // -1 is returned when nothing is stored, so it never matches. A value kept from an older
        // version, e.g. 2, also fails against 3.
        int accepted = config.getInt("eula.accepted", -1);

        return accepted == EULA_VERSION;

    }

    @Override
    public void userAcceptedCurrentVersion() {

        // Writes the current version, so the next acceptedCurrentVersion call returns true until
        // EULA_VERSION changes.
        config.setInt("eula.accepted", EULA_VERSION);

    }
}
