/*
 * Hosts the crawl toolbar: one of three swappable view panels (single URL, URL list upload, SERP),
 * the Start/Stop/Resume and Clear buttons, a crawl progress bar and an API progress bar. Button
 * commands drive SpiderCommands and send each state change to the StatusBar and
 * UIStateCoordinator. SpiderListener callbacks, reached through a SwingSpiderListener wrapper,
 * update progress, end crawls and close load and save actions. The control button's label also
 * records the state, because its action command chooses between start, stop and resume.
 * crawlSaver, modeManager and activeView start null, and clearCrawl uses crawlSaver and
 * activeView, so they must be set before setModeManager or any crawl action runs.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.results.ResultsManager;
import seo.spider.spider.ReSpiderData;
import seo.spider.spider.ReadFromDiskData;
import seo.spider.spider.EncodedString;
import seo.spider.spider.LoadedResource;
import seo.spider.spider.ProjectLoadError;
import seo.spider.spider.RobotsBlockedInfo;
import seo.spider.spider.SpiderCommands;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.SpiderPerformance;
import seo.spider.spider.SpiderProgress;
import seo.spider.spider.StartUriIndication;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.spider.SwingSpiderListener;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.ui.menu.ModeManager;
import seo.spider.ui.menu.ViewModeMenu;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.utils.Progress;

/**
 * This panel is responsible for accepting input parameters for the Spider, starting/stopping the
 * spider, and displaying spider performance information.
 * 
 */
@SuppressWarnings("serial")
public class SpiderControlPanel extends JPanel implements ActionListener, HyperlinkListener,
    SpiderListener, Describable, ViewActions, Refreshable {

    private static final Logger logger = LogManager.getLogger(SpiderControlPanel.class.getName());

    /**
     * Format template with one %s, filled with the memory help URL in onStart; the font size is
     * scaled for the UI zoom when the class loads.
     */
    private static final String memoryWarningHtml = 
        "<span style='font-family: arial; font-size: " + ZoomScaler.scale(12) + "pt '>"
            + "You are running out of memory for this crawl.<br/><br/>"
            + "It is recommended you save this crawl and continue with an increased memory allocation.<br/><br/>"
            + "Please read our instructions on <a href='%s'>how to increase your memory</a> in our User Guide."
        + "</span>";
    
    private static final long serialVersionUID = 1L;

    private Frame mParent;
    private transient UiConfig projectInfo;
    /**
     * Task run after results are reset and after some disk actions end; it stays null until
     * setCrawlSaver is called.
     */
    private transient Task crawlSaver;
    private transient SpiderCommands spider;
    private transient SpiderConfig config;
    private transient ResultsManager results;
    private StatusBar statusBar;
    private transient UIStateCoordinator uiState;
    private final transient GoogleServiceManager apiService;

    private ClearableTextField mSearchText;

    private JProgressBar progressBar;
    private JProgressBar mAPIProgressBar;
    private JButton controlButton;
    private JButton clearButton;
    private JButton mDebugButton;

    /**
     * The view now shown; null until the first switchView.
     */
    private transient ViewPanel activeView;
    private transient UrlInputHandler singleUrlView;
    private transient UrlListUploadPanel spiderView;
    private transient SerpView serpView;
    
    /**
     * Created by showProgressDialog when a load or save starts and disposed in finishDiskAction,
     * so the state-store callback needs a disk action in progress.
     */
    private transient SpiderProgressMonitor progressDialog;
    private transient ModeManager modeManager;
    /**
     * Started for each load or save and read in finishDiskAction to log how long the disk action
     * took.
     */
    private transient StopWatch stopWatch;
    
    /**
     * Updates the parent window's title; its primary label names the current mode.
     */
    private final transient WindowTitleUpdater helpBar;

    /**
     * Create the control panel.
     * 
     * @param parent Main UI window
     * @param projectInfo Project info manager
     * @param spider Spider command interface
     * @param config Spider configuration for crawl
     * @param results Results of the crawl
     */
    public SpiderControlPanel(Frame parent, UiConfig projectInfo,
        SpiderCommands spider, SpiderConfig config, ResultsManager results, StatusBar statusBar, ReportExporter reportExporter,
        UIStateCoordinator uiState, GoogleServiceManager apiService) {
        super(new BorderLayout());

        this.mParent = parent;
        this.projectInfo = projectInfo;
        this.crawlSaver = null;
        this.spider = spider;
        this.config = config;
        this.results = results;
        this.statusBar = statusBar;
        this.statusBar.showIdle();
        this.stopWatch = new StopWatch();
        this.uiState = uiState;
        this.apiService = apiService;
        this.modeManager = null;
        this.helpBar = new WindowTitleUpdater(this.mParent);

        // initialize the text box used for starting a URL
        mSearchText = new ClearableTextField("Enter url to spider");
        mSearchText.addActionListener(this);
        mSearchText.setPreferredSize(ZoomScaler.newDimension(470, 26));
        // The URL field starts hidden; it is passed to the single-URL view below.
        mSearchText.setVisible(false);

        // initialize the control buttons
        controlButton = new JButton("Start");
        controlButton.setPreferredSize(ZoomScaler.newDimension(90, 26));
        controlButton.addActionListener(this);
        clearButton = new JButton("Clear");
        clearButton.setPreferredSize(ZoomScaler.newDimension(90, 26));
        clearButton.addActionListener(this);
        // Clear stays disabled until a crawl is paused or stopped.
        clearButton.setEnabled(false);
        mDebugButton = new JButton("Debug");
        mDebugButton.setPreferredSize(ZoomScaler.newDimension(90, 26));
        mDebugButton.addActionListener(this);

        // initialize spider/list/serp view panels
        JPanel viewPanel = new JPanel(new FlowLayout());
        singleUrlView = new UrlInputHandler(projectInfo, config, mSearchText, viewPanel);
        spiderView = new UrlListUploadPanel(parent, projectInfo, config,
            results, this, viewPanel, helpBar, reportExporter);
        serpView = new SerpView(parent, projectInfo, this, viewPanel);
        
        viewPanel.add(controlButton);
        viewPanel.add(clearButton);
        
        // The starting maximum of 10 is replaced by the crawl total on every progress update.
        progressBar = new JProgressBar(0, 10);
        progressBar.setPreferredSize(ZoomScaler.newDimension(150, 26));
        progressBar.setStringPainted(true);
        viewPanel.add(progressBar);

        mAPIProgressBar = new JProgressBar(0, 100);
        mAPIProgressBar.setPreferredSize(ZoomScaler.newDimension(150, 26));
        mAPIProgressBar.setStringPainted(true);
        mAPIProgressBar.setVisible(false);
        // Sets the "API" label and the minimum value before the bar is first shown.
        resetApiProgress();
        viewPanel.add(mAPIProgressBar);
            
        add(viewPanel, BorderLayout.CENTER);

        // Add about panel
        add(createHtmlPane(aboutHtml), BorderLayout.LINE_END);
    }

    /**
     * Also clears the crawl, which runs crawlSaver and enables activeView, so both must already be
     * set.
     */
    public void setModeManager(ModeManager modeManager) {
        this.modeManager = modeManager;
        this.clearCrawl();
    }
    
    /**
     * Does nothing if nextView is already active. Only the first switch, when no view is active,
     * passes true to activate. Later switches deactivate the old view and, if asked, clear the
     * crawl before the new view is activated and its mode is sent to uiState.
     */
    private void switchView(ViewPanel nextView, final boolean shouldClearPrevious) {
        if (nextView != activeView) {          
            boolean shouldStartSpider = activeView == null;
            
            if (activeView != null) {
                activeView.deactivate();

                if (shouldClearPrevious) {
                    clearCrawl();
                }
            }

            nextView.activate(shouldStartSpider);
            
            activeView = nextView;
            uiState.setViewMode(activeView.getViewMode());
        }
    }
        
    /**
     * Switches to the URL list upload view, clearing the current crawl, and labels the window with
     * the list mode.
     */
    @Override
    public void clear() {
        switchView(spiderView, true);
        helpBar.setPrimaryLabel(UiStrings.getModeList());
    }
    
    /**
     * Switches to the spider mode URL field.
     */
    @Override
    public void disable() {
        switchView(singleUrlView, true);
        helpBar.setPrimaryLabel(UiStrings.getModeSpider());
    }

    /**
     * Switches to the SERP upload view.
     */
    @Override
    public void enable() {
        switchView(serpView, true);
        helpBar.setPrimaryLabel(UiStrings.getModeSerp());
    }

    /**
     * Handle user actions in the panel.
     * 
     * @param e Event to handle
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Enter in the URL field starts a crawl only when the field is not empty. Buttons are
        // routed by their text, so the control button's current label (Start, Stop or Resume)
        // decides the action.
        if ("Start".equals(e.getActionCommand())
            || (e.getSource().equals(mSearchText.getTextField()) 
            && !mSearchText.getText().isEmpty())) {
            refresh();
        } else if ("Stop".equals(e.getActionCommand())) {
            setPausedState();
        } else if ("Resume".equals(e.getActionCommand())) {
            resumeCrawl();
        } else if ("Clear".equals(e.getActionCommand())) {
            clearCrawl();
        } else if ("Debug".equals(e.getActionCommand())) {
            runDebug();
        }
    }

    /**
     * The maximum follows the total. For example, 37 done of 200 gives a complete fraction of
     * 0.185, which formatPercent shows as 18% because it rounds down.
     */
    @Override
    public void onSpiderProgress(SpiderProgress x) {
        statusBar.updateProgress(x);

        progressBar.setMaximum(x.getTotal());
        progressBar.setValue(x.getCompleted());
        progressBar.setString(formatPercent(progressBar.getPercentComplete()));
    }
    
    @Override
    public void onPerformance(SpiderPerformance performance) {
        statusBar.updatePerformance(performance);
    }

    /**
     * Pauses the crawl before the warning so it can be saved. The options are Save at index 0 and
     * Resume at index 1, and NO_OPTION equals 1, so only Resume continues the crawl. Save, or
     * closing the dialog (CLOSED_OPTION, -1), cancels the crawl through modeManager.
     */
    @Override
    public void onStart() {
        // stop the crawl so we can run save
        setPausedState();
        
        String[] options = { "Save", "Resume" };
        
        int response = JOptionPane.showOptionDialog(null,
                createHtmlPane(String.format(memoryWarningHtml, SeoSpiderUrls.getMemoryUrl())),
                "High memory usage", JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        
        if (response == JOptionPane.NO_OPTION) {
            logger.info("User happy to continue crawl after seeing low memory warning");
            resumeCrawl();
        } else {
            modeManager.cancelCrawl();
        }
    }    

    /**
     * Puts the controls back in the idle Start state and marks the UI finished.
     */
    @Override
    public final void onFinish() {
        activeView.enable();
        controlButton.setText("Start");
        clearButton.setEnabled(false);
        statusBar.showIdle();
        uiState.setFinished();
    }

    /**
     * Adds the project to the recent files, closes the disk action and runs crawlSaver. If the
     * data reports paused, the controls switch to Resume with Clear enabled and the view input
     * disabled; otherwise the status goes back to idle.
     */
    @Override
    public void onRobotsBlocked(RobotsBlockedInfo resumed) {
        setProjectInfo(resumed.getProjectName(), resumed.getProjectPath());

        finishDiskAction(resumed.isPaused());
        
        crawlSaver.execute();
        
        if (resumed.isPaused()) {
            controlButton.setText("Resume");
            clearButton.setEnabled(true);
            activeView.disable();
            statusBar.showPaused();
        } else {
            statusBar.showIdle();
        }
    }
    
    /**
     * Closes the disk action as finished before the dialog shows the failure message.
     */
    @Override
    public void onProjectLoadError(ProjectLoadError failure) {
        statusBar.showIdle();
        
        finishDiskAction(false);
        
        crawlSaver.execute();
        
        JOptionPane.showMessageDialog(mParent, new HtmlPane(failure.getMessage(), mParent),
            "Project Open Failed",
            JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * When isLoading is true, finishDiskAction marks the UI paused, and the URL field then stays
     * disabled even though finishDiskAction had just enabled it.
     */
    @Override
    public void onLoadedResource(LoadedResource cancelled) {
        setProjectInfo(cancelled.getProjectName(), cancelled.getProjectPath());
        
        statusBar.showIdle();
        
        finishDiskAction(cancelled.isLoading());
        
        mSearchText.setEnabled(!cancelled.isLoading());
    }
    
    /**
     * Save failures end the disk action as finished and show the value in a dialog.
     */
    @Override
    public void onEncodedString(EncodedString cancelled) {
        statusBar.showIdle();
        
        finishDiskAction(false);
        
        JOptionPane.showMessageDialog(mParent, cancelled.getValue(),
            "Project Save Failed",
            JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Uses progressDialog, so it needs a disk action in progress.
     */
    @Override
    public void onStateStoreUpdate(StateStoreUpdateData stateStoreUpdate) {
        progressDialog.updateProgress(stateStoreUpdate);
    }
    
    /**
     * The API bar is shown only while the flag reports the API as enabled.
     */
    @Override
    public void onFlag(boolean apiEnabled) {
        mAPIProgressBar.setVisible(apiEnabled);
    }

    @Override
    public void onProgress(Progress apiProgress) {
        mAPIProgressBar.setValue(apiProgress.getProgressAsInt());
    }
    
    @Override
    public void onMessage(String name, final String message) {
        JOptionPane.showMessageDialog(
                mParent, new HtmlPane("API: " + name + ", failed, reason: " + HtmlPane.formatAsHtml(message), mParent), "External API Error", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Restored state with no URLs is logged and ignored. One URL selects the single-URL view and
     * the crawl menu entry; two or more select the list view. The views are switched without
     * clearing, so the restored state is kept. Then the URLs go into the view, the results are
     * reset, and the spider is told to continue reading from disk.
     */
    @Override
    public void onStartUriIndication(StartUriIndication startUri) {
        if (startUri.getSiteUrls().isEmpty()) {
            logger.warn("State restored without any initial urls, unable to update url to make any sense.");
            return;
        }

        if (startUri.getSiteUrls().size() == 1) {
            switchView(singleUrlView, false);
            modeManager.getViewModeMenu().selectMode(ViewModeMenu.crawlViewLabel);
            this.helpBar.setPrimaryLabel(UiStrings.getModeSpider());
        } else {
            switchView(spiderView, false);
            modeManager.getViewModeMenu().selectMode(ViewModeMenu.listViewLabel);
            this.helpBar.setPrimaryLabel(UiStrings.getModeList());
        }
        
        activeView.setItems(startUri.getSiteUrls());
        results.reset();
        
        spider.continueReadingFromDisk();
    }
    
    public void setCrawlSaver(Task runnable) {
        this.crawlSaver = runnable;
    }

    @Override
    public String getDescription() {
        return activeView.getDescription();
    }

    /**
     * Shows the help dialog over the parent window.
     */
    @Override
    public void onStop() {
        HelpDialog.show(mParent);
    }
    
    /**
     * true marks the UI paused so the state can be resumed, false marks it finished. The controls
     * that showProgressDialog disabled are enabled again, and the time since the stopwatch started
     * is logged.
     */
    private void finishDiskAction(boolean loaded) {
        progressDialog.dispose();
        
        if (loaded) {
            uiState.setPaused();
        } else {
            uiState.setFinished();
        }
        
        setControlsEnabled(true);
        
        StopWatchResult result = stopWatch.getResult();
        logger.info("Disk action took " + result.toString());
    }

    private static final String aboutHtml = 
            "<span style='font-family: arial; font-size: "+ ZoomScaler.scale(10) + "pt '>"            
            + "Developed by " + "<a href='" + SeoSpiderUrls.getHomeUrl() + "'>Acme Crawler</a> <br />"
            + "Twitter " + "<a href='https://twitter.com/acmecrawler'>@acmecrawler</a>"
            + "</span>";
    
    /**
     * Builds a read-only HTML pane with the panel's background. Its hyperlink listener is this
     * panel, so clicked links open through hyperlinkUpdate.
     */
    private Component createHtmlPane(String html) {
        JEditorPane about = new JEditorPane("text/html", html);
        about.setEditable(false);
        about.setBackground(getBackground());
        about.addHyperlinkListener(this);
        
        Border padding = BorderFactory.createEmptyBorder(4, 4, 4, 8);
        about.setBorder(padding);
        return about;
    }

	/**
	 * Puts both bars back to their minimum, with the crawl bar showing 0%, and zeroes the status
	 * bar counters.
	 */
	private final void resetProgress() {
		resetApiProgress();
		progressBar.setValue(progressBar.getMinimum());
        progressBar.setString(formatPercent(0));
        
        statusBar.resetCounters();
	}
    /**
     * An invalid active view only shows its own warning, and no state changes. Otherwise the
     * controls switch to running, results are cleared, crawlSaver runs and progress is zeroed
     * before the view starts the spider with a listener that calls back into this panel. A
     * MalformedURLException is logged with the URL field's text.
     */
    @Override
    public void refresh() {
		if (!activeView.isValid()) { 
			JOptionPane.showMessageDialog(this, 
					activeView.getErrorMessage(), 
					activeView.getErrorTitle(), JOptionPane.WARNING_MESSAGE);
			return ;
		}		
        try {
            setRunningState();
            // reset the results as we are beginning a new search
    		results.reset();
    		crawlSaver.execute();
    		resetProgress();
    		activeView.startSpider(spider, config, results, new SwingSpiderListener(this), apiService);
            uiState.setRunning(false);    
        } catch (MalformedURLException e) {
            logger.warn("Unable to create URL from " + mSearchText.getText()
                + " error: " + e.toString());
        }
    }
    
    /**
     * Disables the view's input, shows Stop, and disables Clear while crawling.
     */
    private void setRunningState() {
        activeView.disable();
        controlButton.setText("Stop");
        clearButton.setEnabled(false);
        statusBar.showCrawling();
    }

    /**
     * Updates the controls and status first, then stops the spider, then marks uiState paused.
     */
    private void setPausedState() {
        controlButton.setText("Resume");
        clearButton.setEnabled(true);
        statusBar.showPaused();

        spider.stop2();
 
        uiState.setPaused();
    }

    private void resumeCrawl() {
        setRunningState();
        spider.resume();
        uiState.setRunning(false);
    }

    private void runDebug() {
        spider.debug();
    }

    /**
     * Tells the spider to clear, puts the controls back to idle, resets results and progress, runs
     * crawlSaver, and marks uiState cleared.
     */
    private void clearCrawl() {
        spider.clear();
        
        activeView.enable();
        controlButton.setText("Start");
        clearButton.setEnabled(false);
        statusBar.showIdle();

    	results.reset();
        crawlSaver.execute();
        resetProgress();
        
        uiState.setCleared();
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events, which are clicks, open a browser; hover enter and exit events are
        // ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserOpener opener = new BrowserOpener();
            opener.openInBrowser(e.getURL().toString());
        }
    }

    private void setControlsEnabled(boolean enabled) {
        controlButton.setEnabled(enabled);
        mSearchText.setEnabled(enabled);
    }
    
    /**
     * Disables the controls until finishDiskAction enables them again. contentChanged goes to
     * uiState: true for a load, false for a save.
     */
    private void showProgressDialog(boolean contentChanged, String title) {
        setControlsEnabled(false);
        uiState.setRunning(contentChanged);
        progressDialog = new SpiderProgressMonitor(mParent, title);
    }
    
    /**
     * Clears first so the loaded state replaces the current crawl. The read is finished by
     * listener callbacks that call finishDiskAction.
     */
    public void loadCrawl(File source) {
        stopWatch.start();
        
        clearCrawl();

        ReadFromDiskData readFromDisk =
            new ReadFromDiskData(source, results, config, new SwingSpiderListener(this), apiService);
        showProgressDialog(true, "Loading Crawl");
        statusBar.showLoading();
        
        spider.readStateFromDisk(readFromDisk);
    }
    
    /**
     * The current crawl is kept; the spider writes its state, and listener callbacks close the
     * progress dialog.
     */
    public void saveCrawl(File destination) {
        stopWatch.start();
        
        showProgressDialog(false, "Saving Crawl");
        statusBar.showSaving();
        
        spider.writeStateToDisk(destination);
    }

    /**
     * Clears the crawl, fills the URL field, then starts through refresh, which still validates
     * the active view.
     */
    public void searchUrl(String url) {
        clearCrawl();
        mSearchText.setText(url);
        refresh();
    }

    /**
     * Skips view validation and the results reset done by refresh, and sends only the given URLs
     * back to the spider.
     */
    public void respiderList(List list) {
        logger.info("Respidering " + list);
        setRunningState();
        spider.respider(new ReSpiderData(list));
        uiState.setRunning(false);
    }

    public void removeFromList(List list) {
        logger.info("Removing" + list);
        spider.remove(new ReSpiderData(list));
    }

    
    /**
     * Adds the file name to the recent files and remembers its directory for the next open or save
     * dialog.
     */
    private void setProjectInfo(String fileName, String projectDir) {
        projectInfo.addRecentFile(fileName);
        projectInfo.setOpenSaveDir(projectDir);
    }

    private void resetApiProgress() {
        mAPIProgressBar.setValue(mAPIProgressBar.getMinimum());
        mAPIProgressBar.setString("API");
    }
    
    /**
     * RoundingMode.DOWN keeps the bar from showing 100% early: 0.999 is shown as 99%. The percent
     * format follows the default locale.
     */
    private String formatPercent(double percentage) {
        NumberFormat intFormat = NumberFormat.getPercentInstance();
        intFormat.setRoundingMode(RoundingMode.DOWN);
        return intFormat.format(percentage);
    }
}
