/*
 * Typed accessors for the user-interface settings kept in a PersistentConfig. Each one maps a
 * setting to a fixed string key and supplies a default that is used when the key is unset. Recent
 * crawls and recent files are stored under numbered keys, the prefix plus an index from 0 to 9,
 * and are kept as most-recent-first lists capped at ten entries. Adding an entry notifies the
 * registered RecentListListener.
 */
package seo.spider.ui;

import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

import seo.spider.config.PersistentConfig;

public class UiConfig {
    private PersistentConfig config;
    private RecentListListener callback;

    public UiConfig(PersistentConfig config) {
        this.config = config;
        this.callback = null;
    }

    public void setCallback(RecentListListener callback) {
        this.callback = callback;
    }

    public String getOpenSaveDir()
    {
        // Falls back to the user's home directory, or to an empty string when that system property
        // is missing.
        return config.getString("ui.open_save_dir", System.getProperty("user.home", ""));
    }

    public void setOpenSaveDir(String dir)
    {
        config.setString("ui.open_save_dir", dir);
    }

    public int getOverviewWidth(int defaultValue)
    {
        // MainWindowLayout stores the distance from the frame's right edge to the overview divider
        // here, not an absolute divider location.
        return config.getInt("ui.overview.width", defaultValue);
    }

    public void setOverviewWidth(int width)
    {
        config.setInt("ui.overview.width", width);
    }

    public int getOverviewGraphWidth(int defaultValue)
    {
        return config.getInt("ui.overview_graph.width", defaultValue);
    }

    public void setOverviewGraphWidth(int width)
    {
        config.setInt("ui.overview_graph.width", width);
    }
    
    public int getOverviewSiteStructureHeight(int defaultValue)
    {
        return config.getInt("ui.overview_site_structure.height", defaultValue);
    }

    public void setOverviewSiteStructureHeight(int height)
    {
        config.setInt("ui.overview_site_structure.height", height);
    }

    public int getMasterDetailLocation(int defaultValue)
    {
        return config.getInt("ui.masterdetail.location", defaultValue);
    }

    public void setMasterDetailLocation(int location)
    {
        config.setInt("ui.masterdetail.location", location);
    }

    public Rectangle getMainWindowBounds() {
        // Unsaved keys default to 0, which gives an all-zero rectangle that MainWindowLayout
        // treats as having no saved bounds.
        int x = config.getInt("ui.main_window.x", 0);
        int y = config.getInt("ui.main_window.y", 0);
        int width = config.getInt("ui.main_window.width", 0);
        int height = config.getInt("ui.main_window.height", 0);
        return new Rectangle(x, y, width, height);
    }
    
    public void setMainWindowExtendedState(int extendedState)
    {
        config.setInt("ui.main_window.extended_state", extendedState);
    }

    public int getMainWindowExtendedState() {
        // Defaults to JFrame.NORMAL when no state has been saved.
        return config.getInt("ui.main_window.extended_state", JFrame.NORMAL);
    }

    public void setMainWindowBounds(Rectangle rect, int extendedState) {
        config.setInt("ui.main_window.x", rect.x);
        config.setInt("ui.main_window.y", rect.y);
        config.setInt("ui.main_window.width", rect.width);
        config.setInt("ui.main_window.height", rect.height);
        // The extended state is written with the bounds and overwrites any value stored by
        // setMainWindowExtendedState.
        config.setInt("ui.main_window.extended_state", extendedState);

    }

    public String getExportFormat() {
        return config.getString("ui.export_format", "csv");
    }

    public void setExportFormat(String format) {
        config.setString("ui.export_format", format);
    }

    public String getListModeFormat() {
        return config.getString("ui.list_mode_format", "txt");
    }

    public void setListModeFormat(String format) {
        config.setString("ui.list_mode_format", format);
    }

    public String getSerpModeFormat() {
        return config.getString("ui.serp_mode_format", "csv");
    }

    public void setSerpModeFormat(String format) {
        config.setString("ui.serp_mode_format", format);
    }

    /**
     * The argument is only the default, returned when no mode has been saved.
     */
    public String getMode(String mode) {
        return config.getString("ui.mode", mode);
    }

    public void setMode(String format) {
        config.setString("ui.mode", format);
    }
    /**
     * Loads the stored list, moves or inserts path at the front, writes the list back from index 0
     * and then notifies the listener.
     */
    public void addRecentCrawl(String path) {
        List<String> crawlList = getRecentCrawls();
        int maxRecentCrawl = 10;
        addRecentItem(crawlList, maxRecentCrawl, path);
        // Writes one key per list entry, starting at prefix0. Keys past the list's size are left
        // unchanged.
        saveList(crawlList, "ui.recent_crawl_");
        // Throws NullPointerException if setCallback has not been called, because callback starts
        // as null.
        callback.onChanged();
    }

    public List getRecentCrawls() {
        int maxRecentCrawl = 10;
        return loadList(maxRecentCrawl, "ui.recent_crawl_");
    }

    public void clearRecentCrawls() {
        int maxRecentCrawl = 10;
        // Blanks all ten keys to empty strings, which loadList skips. Clearing does not notify the
        // callback.
        clearList(maxRecentCrawl, "ui.recent_crawl_");
    }

    public void addRecentFile(String path) {
        List<String> crawlList = getRecentFiles();
        int maxRecentFile = 10;
        addRecentItem(crawlList, maxRecentFile, path);
        saveList(crawlList, "ui.recent_file_");
        callback.onChanged();
    }

    public List getRecentFiles() {
        int maxRecentFile = 10;
        return loadList(maxRecentFile, "ui.recent_file_");
    }

    public void clearRecentFiles() {
        int maxRecentFile = 10;
        clearList(maxRecentFile, "ui.recent_file_");
    }

    public boolean getWindowsLookAndFeelEnabled(Boolean defaultValue) {
        return config.getBoolean("ul.windows_look_and_feel_enabled", defaultValue);
    }

    public void setWindowsLookAndFeelEnabled(Boolean value) {
        config.setBoolean("ul.windows_look_and_feel_enabled", value);
    }

    public boolean getGtkLookAndFeelEnabled(boolean defaultValue) {
        return config.getBoolean("ul.gtk_look_and_feel_enabled", defaultValue);
    }

    public void setGtkLookAndFeelEnabled(boolean value) {
        config.setBoolean("ul.gtk_look_and_feel_enabled", value);
    }

    @Override
    public String toString() {
        return "UIConfig [getOpenSaveDir()=" + getOpenSaveDir() + "]";
    }

    private void saveList(List<String> list, String key) {
        int intIndex = 0;
        for (String str : list) {
            config.setString(key + intIndex, str);
            intIndex++;
        }
    }

    /**
     * Worked example with a maximum of 3: [b, c, a] plus a gives [a, b, c], and [b, c, d] plus a
     * becomes [a, b, c, d] before d is dropped.
     */
    private void addRecentItem(List<String> list, int maxRecentItem, String str) {
        // indexOf compares with equals, so an exact duplicate is moved to the front and not
        // repeated.
        int index = list.indexOf(str);
        if (index != -1) {
            // remove existing item
            list.remove(index);
        }
        // add as first item in list
        list.add(0, str);

        // remove last item if max list length exceeded
        if (list.size() > maxRecentItem) {
            list.remove(list.size() - 1);
        }
    }

    private void clearList(int maxListItems, String key) {
        for (int i = 0; i < maxListItems; i++) {
            config.setString(key + i, "");
        }
    }

    /**
     * Scans the keys from prefix0 to prefix(max-1) and keeps the non-empty values in key order, so
     * a blanked key leaves no empty entry in the list.
     */
    private List loadList(int maxListItems, String key) {
        List<String> recentList = new LinkedList<>();
        for (int i = 0; i < maxListItems; i++) {
            String item = config.getString(key + i, "");
            if (item.length() > 0) {
                recentList.add(item);
            }
        }
        return recentList;
    }

}
