package seo.spider.ui;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javafx.application.Platform;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.eula.ConfigEulaDataAccess;
import seo.spider.eula.EulaDialog;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.results.ResultsManager;
import seo.spider.snippet.TextMeasure;
import seo.spider.spider.SpiderCommands;
import seo.spider.auth.SpiderAuthenticator;
import seo.spider.spider.SpiderController;
import seo.spider.spider.render.BrowserInstance;
import seo.spider.spider.render.BrowserSupport;
import seo.spider.ui.menu.MenuBuilder;
import seo.spider.ui.menu.ViewModeMenu;
import seo.spider.updatecheck.UpdateCheckerDialog;
import seo.spider.updatecheck.UpdateCheckerPreferences;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.util.ProcessSetup;
import seo.spider.util.ProxySetup;
import seo.spider.util.ShutdownHooks;
import seo.spider.util.StartupPaths;
import seo.spider.window.WindowSetup;

import uk.co.mivotor.utils.boostrap.BootStrapResponse;
import uk.co.mivotor.utils.boostrap.BootStrapper;
import uk.co.mivotor.utils.dialogs.content.OpenSourceProjects;
import uk.co.mivotor.utils.eula.EulaChecker;
import uk.co.mivotor.utils.io.SFFileUtils;
import uk.co.mivotor.utils.javafx.JavaFX;
import uk.co.mivotor.utils.licencing.LicenceStatus;
import uk.co.mivotor.utils.prefs.PreferencesFactory;
import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.ui.AppIcons;
import uk.co.mivotor.utils.updatechecker.UpdateChecker;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * The main UI class for the SEO Spider
 */
@SuppressWarnings("restriction")
public class SEOSpiderUI extends JFrame
{

  private static final long serialVersionUID = 1L;

  private static final Logger log = LogManager.getLogger(SEOSpiderUI.class.getName());

  private transient ReportExporter resultsController;
  private transient PersistentConfig spiderConfig;
  private transient SpiderConfig userConfig;
  private transient UiConfig appSettings;

  private Tabs resultTabs;

  private StatusBar statusBar;

  private ImageIcon imageIcon = null;

  private boolean mFullVersionLicenceKeyInstalled = false;

  private transient MenuBuilder menuBuilder;

  private SpiderControlPanel mSpiderControlPanel;

  private transient SpiderCommands spiderEngine;

  private transient EdtLatencyMonitor spiderInitializer;

  private transient ResultsManager resultsStore;

  /**
   * Runs on the Swing event thread, because main creates it through SwingUtilities.invokeLater.
   * The whole window is built here, and the startup checks run only once buildMainWindow calls
   * back.
   */
  public SEOSpiderUI(String[] params,
      BootStrapResponse bootStrapResponse,
      PersistentConfig configStore,
      UiConfig uiConfig,
      SpiderConfig configStorage,
      LicenceStatus licenceResponse)
  {

    super();

    // Window setup is applied before any component is added to the frame.
    WindowSetup.apply(configStorage, this);

    PreferencesFactory.setFilePath(bootStrapResponse.getSystemInfo().getDataDir());

    mFullVersionLicenceKeyInstalled = licenceResponse.isValidAndActive();

    spiderConfig = configStore;
    appSettings = uiConfig;
    userConfig = configStorage;
    SpiderAuthenticator.install(userConfig, this);

    // User configuration is applied only when the licence is both valid and active.
    if (mFullVersionLicenceKeyInstalled) {
      (new ConfigManager()).applyConfig(userConfig);
    }

    GoogleServiceManager googleService = new GoogleServiceManager(userConfig);

    resultsStore = new ResultsManager(userConfig);

    imageIcon = null;

    // The spider engine and its monitor are started before the window exists, so the control panel
    // built later receives a running engine.
    spiderEngine = SpiderController.create();
    spiderInitializer = new EdtLatencyMonitor(spiderEngine);
    spiderInitializer.start();
    loadFrameIcon();
    applyIconImages();
    // runStartupChecks reads resultTabs, which is only assigned inside buildMainWindow. It is
    // therefore passed as the done callback, which is handed to restoreLayout at the end of the
    // build.
    buildMainWindow(googleService, bootStrapResponse.getSystemInfo(),
        () -> runStartupChecks(params, bootStrapResponse, licenceResponse));
  }

  /**
   * Order matters here: EULA first, then crash reports, then the licence dialog, and only then the
   * browser-dependent startup. A command-line crawl therefore never starts before these dialogs
   * are dealt with.
   */
  private void runStartupChecks(String[] params, BootStrapResponse bootStrapResponse, LicenceStatus licenceResponse)
  {
    // Set results tab pane size, try to do this before splitPane
    // initilization.
    resultTabs.setPreferredSize(ZoomScaler.newDimension(0, getHeight() / 2));
    // The preferred height is half the frame height, for example 400 for an 800 pixel frame.
    resultTabs.setMinimumSize(ZoomScaler.newDimension(100, 200));

    // For things that need some classes to be initialised
    initStaticState();

    // EULA must be accepted before we run anything else
    (new EulaChecker(new ConfigEulaDataAccess(spiderConfig), new EulaDialog(this))).check();

    // Failures reported from the jxbrowser package are routed to JxBrowserSupport.applyWorkaround.
    bootStrapResponse.getCrashHandler().addKnownError("com.teamdev.jxbrowser.chromium",
        () -> JxBrowserSupport.applyWorkaround());

    // Check logs for crashes
    (new CrashReportChecker(this)).checkForCrashes(bootStrapResponse);

    // display a new dialog for licensing, so retrieve from config
    (new LicenceStartUpChecker(this)).run(licenceResponse);

    // OK we booted the main window and user dismissed licence warning
    JxBrowserSupport.runWhenReady(this, () -> runStartup(params, bootStrapResponse));
  }

  /**
   * Runs once the browser support is ready. It purges caches, handles the command line and starts
   * the update check, in that order.
   */
  private void runStartup(String[] params, BootStrapResponse bootStrapResponse)
  {

    if (BrowserSupport.isRenderingSupported()) {
      // Add the browser directories to the white list
      SFFileUtils.addToWhiteList(BrowserInstance.baseCacheDir);
      SFFileUtils.addToWhiteList(BrowserPreferences.getChromiumDir());

      // Now if we are running in the original instance we can purge the caches
      if (bootStrapResponse.getOneInstanceChecker().isOnlyInstance()) {
        // Only the sole running instance purges the caches, so a second instance cannot delete
        // caches that another running instance still holds.
        BrowserInstance.deleteAllCaches();
      }
    }

    // A crawl URL or file from the command line is acted on only after the EULA and licence steps
    // have completed.
    parseCommandLine(params);

    // Run a check for an updated version
    final UpdateChecker updateChecker = new UpdateChecker(bootStrapResponse.getSystemInfo(),
        new UpdateCheckerPreferences(spiderConfig), SeoSpiderUrls.getLatestVersionUrl());
    updateChecker.check(new UpdateCheckerDialog(this, mFullVersionLicenceKeyInstalled));

  }

  /**
   * Load the window icon.
   */
  private void loadFrameIcon()
  {
    // A missing resource leaves imageIcon null, and that null is then handed to MenuBuilder.
    URL iconUrl = ClassLoader.getSystemClassLoader().getResource("META-INF/icons/frog_256x256.png");
    if (iconUrl != null) {
      imageIcon = new ImageIcon(iconUrl);
    } else {
      log.warn("Failed to load image for config windows");
    }
  }

  /**
   * Icons that are missing or fail to read are logged and skipped, so the list may be shorter than
   * the path list or empty.
   */
  private List loadAppIcons()
  {
    List icons = new LinkedList();
    for (String iconPath : AppIcons.getAllFilePaths()) {
      URL url = ClassLoader.getSystemClassLoader().getResource(iconPath);
      if (url != null) {
        try {
          Image i = ImageIO.read(url);
          icons.add(i);
        } catch (IOException e) {
          log.warn("Failed to load image " + iconPath + " " + e.toString(), e);
        }
      } else {
        log.warn("Failed to load image " + iconPath + " got null");
      }
    }
    return icons;
  }

  /**
   * Set the app icons on the frame.
   */
  private void applyIconImages()
  {
    final List icons = loadAppIcons();

    setIconImages(icons);
  }

  /**
   * Log the arguments the app was started with.
   */
  private final void logArguments(String[] args)
  {
    log.info("Started with " + args.length + " arguments");

    // Each argument is logged verbatim with its index.
    for (int i = 0; i < args.length; ++i) {
      log.info("argument " + i + " = '" + args[i] + "'");
    }
  }

  /**
   * Simply logs the options supplied from the command line parse.
   */
  private final void logCommandLineOptions(final CommandLine cmd)
  {
    log.info("Started with following options:");
    for (final Option anOption : cmd.getOptions()) {
      // getValue is null for an option given without a value.
      log.info(anOption.getLongOpt() + " " + anOption.getValue());
    }
  }

  /**
   * Deal with the options from the command line.
   */
  private final void handleStartupOptions(final CommandLine cmd, String[] args)
  {
    // The crawl option takes precedence. Without it, the first raw argument is opened as a file,
    // even if it was not meant as a path.
    if (cmd.hasOption("c")) {
      log.info("Started with crawl option");
      mSpiderControlPanel.disable();
      menuBuilder.getViewModeMenu().selectMode(ViewModeMenu.crawlViewLabel);
      // Controls are disabled before the crawl is started.
      mSpiderControlPanel.searchUrl(cmd.getOptionValue('c'));
    } else if (args.length > 0) {
      // Hook put in which allows a file to be specified to be opened when the
      // program starts
      menuBuilder.openFile(new File(args[0]));
    }
  }

  private final void parseCommandLine(final String[] args)
  {
    logArguments(args);
    // We want to parse the command line.
    final Options programOptions = new Options();
    // -c / --crawl requires a value: the URL to crawl.
    programOptions
        .addOption("c", "crawl", true, "Start crawling the supplied url on start up (will use your default configuration)");

    try {
      // A parse failure is only logged. Neither a crawl nor a file open happens, and startup
      // carries on.
      final CommandLine cmd = new GnuParser().parse(programOptions, args);

      logCommandLineOptions(cmd);

      handleStartupOptions(cmd, args);

    } catch (final ParseException e) {
      log.error("Option parsing failed.  Reason: " + e.getMessage());
    }
  }

  private final void buildMainWindow(GoogleServiceManager googleService, SystemInfo info, DoneListener doneListener)
  {

    // Do nothing on close, the window listener handles it
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    UIStateCoordinator uiStateCoordinator = new UIStateCoordinator(resultsStore);

    // The confirmer is created before the menu builder exists. Its saver is supplied later by
    // setSaver once the menu builder has been built.
    final ExitConfirmer exitConfirmer = new ExitConfirmer(this, uiStateCoordinator, mFullVersionLicenceKeyInstalled);

    // Add a window listener which does this prompting
    addWindowListener(new ExitWindowListener(exitConfirmer));

    statusBar = new StatusBar();

    resultsController = new ReportExporter(appSettings, resultsStore, this, this);

    // Start the Spider Control Panel
    mSpiderControlPanel = new SpiderControlPanel(this, appSettings, spiderEngine, userConfig, resultsStore, statusBar,
        resultsController, uiStateCoordinator, googleService);
    // The control panel and the Google service refer to each other, so the panel is attached after
    // both exist.
    googleService.setSpider(mSpiderControlPanel);

    // UI component for showing details for selected cell in main window
    DetailsPanel detailedData = new DetailsPanel(userConfig, resultsStore, resultsStore.getScreenshots(),
        resultsController);

    // This assignment must happen before the done callback fires, because runStartupChecks sizes
    // resultTabs.
    resultTabs = new Tabs(resultsStore, resultsController, detailedData, mSpiderControlPanel);

    // So this handles tab updates and tooltips...
    final TabsAndDetailsAction tabsAndDetails = new TabsAndDetailsAction(resultTabs, detailedData);
    mSpiderControlPanel.setCrawlSaver(tabsAndDetails);

    menuBuilder = new MenuBuilder(resultsController, appSettings, this, imageIcon, userConfig, mSpiderControlPanel,
        mFullVersionLicenceKeyInstalled, mSpiderControlPanel, uiStateCoordinator, exitConfirmer, spiderConfig,
        resultsStore, googleService, info, resultTabs);
    // Completes the confirmer and menu-builder cycle. Without it the confirmer has no saver.
    exitConfirmer.setSaver(menuBuilder);
    mSpiderControlPanel.setModeManager(menuBuilder);

    // Attach native menu actions and event handlers to native application menu
    attachOptionalFeatures(this, menuBuilder, uiStateCoordinator, mFullVersionLicenceKeyInstalled);

    // ----------------------------------------------------------------------------------------
    // Start resultTabs setup
    // ----------------------------------------------------------------------------------------
    detailedData.setMinimumSize(ZoomScaler.newDimension(0, 0));

    // Bordering for the split pane
    final JSplitPane mTabDetailsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, resultTabs, detailedData);

    mTabDetailsSplitPane.setOneTouchExpandable(true);
    mTabDetailsSplitPane.setContinuousLayout(true);

    // set in the middle
    mTabDetailsSplitPane.setResizeWeight(0.5);

    // Create the Crawl Overview Panel
    final CrawlOverviewPane mCrawlOverview = new CrawlOverviewPane(appSettings, resultsStore, resultTabs);
    mCrawlOverview.setMinimumSize(ZoomScaler.newDimension(0, 0));

    // Set up result tab Pane
    // Bordering for the split pane
    final JSplitPane mCrawlOverviewSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mTabDetailsSplitPane,
        mCrawlOverview);
    mCrawlOverviewSplitPane.setOneTouchExpandable(true);
    mCrawlOverviewSplitPane.setContinuousLayout(true);

    // The left pane (tabs and details) takes 75% of any extra width. For example, 400 extra pixels
    // give 300 to the left and 100 to the overview.
    mCrawlOverviewSplitPane.setResizeWeight(0.75);

    // The navigator comes from the overview pane, so it can only be linked once both panes exist.
    resultTabs.setNavigator(mCrawlOverview.getNavigator());

    // ----------------------------------------------------------------------------------------
    // End resultTabs setup
    // ----------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------
    // Start Main Window setup
    // ----------------------------------------------------------------------------------------
    // Create the main menu for the window
    setJMenuBar(menuBuilder.build());

    // Add control panel to main window
    getContentPane().add(mSpiderControlPanel, BorderLayout.PAGE_START);

    getContentPane().add(mCrawlOverviewSplitPane, BorderLayout.CENTER);

    getContentPane().add(statusBar, BorderLayout.PAGE_END);

    // ----------------------------------------------------------------------------------------
    // End Main Window setup
    // ----------------------------------------------------------------------------------------

    // Add listener for preference store and apply settings from persistent.
    uiStateCoordinator.register(detailedData);
    uiStateCoordinator.register(resultsStore);
    uiStateCoordinator.register(resultTabs);
    uiStateCoordinator.register(mCrawlOverview);

    // update state of enable/disable based on preferences and UI state
    uiStateCoordinator.apply();

    // Try to restore the locations of the split panes..
    (new MainWindowLayout(this, mTabDetailsSplitPane, mCrawlOverviewSplitPane, mCrawlOverview.getTreeSplitPane(),
        mCrawlOverview.getSiteStructureSplitPane(), appSettings)).restoreLayout(doneListener);
  }

  private final void initStaticState()
  {
    // Initialise the text measurement statics
    TextMeasure.init();
  }

  /**
   * Only macOS gets native application menu handlers; elsewhere this does nothing.
   * isProductionVersion carries the licence flag.
   */
  private static void attachOptionalFeatures(Component mainFrame, MenuBuilder menuBuilder,
      UIStateCoordinator uiStateCoordinator, boolean isProductionVersion)
  {
    if (MacOsUtils.isMacOs()) {

      MacAppHandlers.install(mainFrame, menuBuilder, uiStateCoordinator, isProductionVersion);
    }
  }

  @SuppressWarnings("restriction")
  private static void registerOpenSourceProjects(SystemInfo info)
  {
    // Registered on SystemInfo before the window is built, so the SystemInfo later given to
    // MenuBuilder already lists these projects.
    info.addOpenSourceProject(OpenSourceProjects.APACHE_SOFTWARE_FOUNDATIONS);
    info.addOpenSourceProject(OpenSourceProjects.THE_GUAVA_PROJECT);
    info.addOpenSourceProject(OpenSourceProjects.OPEN_CSV);
    info.addOpenSourceProject(OpenSourceProjects.JERICHO_HTML_PARSER);
    info.addOpenSourceProject(OpenSourceProjects.HTML_CLEANER);
    info.addOpenSourceProject(OpenSourceProjects.JSOUP);

  }

  /**
   * Main entry point for the program.
   */
  @SuppressWarnings("restriction")
  public static void main(final String[] args)
  {

    // Bootstrapping comes first. It provides the system info, licence status, crash handler and
    // single-instance checker used below.
    final BootStrapResponse bootStrapResponse = BootStrapper.bootStrap(StartupPaths.getBootstrapPaths(),
        new BootStrapCallbacks());

    registerOpenSourceProjects(bootStrapResponse.getSystemInfo());

    final LicenceStatus licenceResponse = bootStrapResponse.getLicenceStatus();
    ProcessSetup.prepare();

    PersistentConfig configStore = new PersistentConfig();
    UiConfig uiConfig = new UiConfig(configStore);

    // The look and feel is applied here, before invokeLater builds any Swing component of the main
    // window.
    LookAndFeelUtils.applyLookAndFeel(new UiConfig(configStore));

    // The spider configuration is told whether the licence is valid and active.
    SpiderConfig configStorage = new SpiderConfig(configStore, licenceResponse.isValidAndActive());

    if (JavaFX.makeJavaFXAvailable()) {

      // Keeps the JavaFX runtime alive after its last window closes, so JavaFX can still be used
      // later in the session.
      Platform.setImplicitExit(false);

      // The proxy is set before the window and its network users are created.
      ProxySetup.applyProxy(configStorage.getProxyConfig());

      ShutdownHooks.install();

      // Run on the EDT
      SwingUtilities
          .invokeLater(() -> new SEOSpiderUI(args, bootStrapResponse, configStore, uiConfig, configStorage,
              licenceResponse));
    } else {
      // Without JavaFX no main window is created; only this error dialog is shown.
      JOptionPane.showMessageDialog(null, "Please install a Java Runtime Environment that includes JavaFX",
          "Failed to start", JOptionPane.ERROR_MESSAGE);
      log.fatal("Java FX not available on this platform, unable to start");
    }

  }

}
