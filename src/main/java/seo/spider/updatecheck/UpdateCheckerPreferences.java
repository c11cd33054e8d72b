/*
 * Stores the update checker's settings in PersistentConfig under three fixed keys, with each
 * getter supplying a default when nothing is stored.
 */
package seo.spider.updatecheck;

import seo.spider.config.PersistentConfig;

import uk.co.mivotor.utils.updatechecker.UpdateCheckerDataAccess;

public class UpdateCheckerPreferences implements UpdateCheckerDataAccess
{
    /**
     * These strings are the stored keys; changing one leaves saved values unread, so reads fall
     * back to the defaults.
     */
    private static final String AUTO_UPDATE_ENABLED = "updatechecker.enabled";
    private static final String LAST_CHECK_TIME = "updatechecker.last_check";
    private static final String LATEST_VERSION = "updatechecker.lastest_version";

    private final PersistentConfig preferences_;
    
    public UpdateCheckerPreferences(PersistentConfig preferences)
    {
        preferences_ = preferences;
    }

    @Override
    public boolean autoCheckForUpdatesEnabled()
    {
        // Defaults to true, so checks are on until turned off.
        return preferences_.getBoolean(AUTO_UPDATE_ENABLED, true);
    }

    @Override
    public void setAutoCheckForUpdatesEnabled(boolean enable)
    {
        preferences_.setBoolean(AUTO_UPDATE_ENABLED, enable);
    }

    @Override
    public long getLastCheckTime()
    {
        // Zero until a check time has been saved.
        return preferences_.getLong(LAST_CHECK_TIME, 0L);
    }

    @Override
    public void setLastCheckTime(long time)
    {
        preferences_.setLong(LAST_CHECK_TIME, time);
    }

    @Override
    public String getLatestVersion()
    {
        // An empty string until a version has been saved.
        return preferences_.getString(LATEST_VERSION, "");
    }

    @Override
    public void setLatestVersion(String version)
    {
        preferences_.setString(LATEST_VERSION, version);
    }
}
