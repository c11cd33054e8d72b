/*
 * Runs the custom robots.txt dialog. On the left is a list of sites that have stored robots
 * content, and on the right is an editor with a path tester. Both read from and write to the
 * spider configuration's custom robots store. The dialog links the two panels and coordinates
 * downloads: a download runs off the Swing thread, and its result comes back through invokeLater
 * to be stored, refresh both panels and re-enable the form.
 */
package seo.spider.configwindows.robots;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import seo.spider.config.CustomRobotsConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.ui.Describable;
import seo.spider.ui.components.DialogHelper;
import seo.spider.ui.util.ComponentEnabler;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;

public class RobotsConfigDialog {

  /**
   * Shared with the list and test panels so their button strips and borders match.
   */
  static final Color backgroundColor = new Color(250, 250, 250);
  static final Color borderColor = new Color(210, 210, 210);

  /**
   * Root container; package-visible so the list panel can parent its URL prompt on it.
   */
  final JPanel panel;

  private final SpiderConfig configuration;
  private final CustomRobotsConfig robotsConfig;

  private RobotsOverrideListPanel listPanel;
  private RobotsTestPanel testPanel;

  private RobotsConfigDialog(SpiderConfig configuration) {
    this.configuration = configuration;
    this.robotsConfig = configuration.getCustomRobotsConfig();
    this.panel = new JPanel(new BorderLayout(ZoomScaler.scale(10), ZoomScaler.scale(10)));
  }

  /** Static Helper to create and open the dialog. */
  public static void show(Component parent, SpiderConfig configuration, Describable fetchedUrl) {
    // init must run before buildPanel, because buildPanel reads the two panels that init creates.
    RobotsConfigDialog dialog = new RobotsConfigDialog(configuration);
    dialog.init(fetchedUrl);
    DialogHelper.showDialog(parent, dialog.buildPanel(), UiStrings.getCustomRobotsTitle(),
        ZoomScaler.newDimension(700, 400), JOptionPane.DEFAULT_OPTION);
  }

  void downloadRobots(URL url) {
    // The downloader calls these from its worker thread, so each one hops back to the event thread
    // before touching the store or any component.
    Consumer<String> successFn = content -> SwingUtilities.invokeLater(() -> saveRobots(url, content));
    Consumer<String> failFn = msg -> SwingUtilities.invokeLater(() -> {
      // A failed download still stores an empty robots.txt for the site, so the site joins the
      // list and can be edited by hand.
      saveRobots(url, "");
      showError(msg);
    });
    // The form stays disabled until saveRobots calls showReady.
    showLoading();
    RobotsDownloader.downloadAsync(url, configuration, successFn, failFn);
  }

  void refresh() {
    // Testing is enabled only while a site is selected; the list is then rebuilt and the editor
    // reloaded.
    testPanel.setPanelEnabled(!listPanel.isSelectionEmpty());
    listPanel.refreshList();
    testPanel.loadRobotsText();
  }

  private void init(Describable fetchedUrl) {
    listPanel = new RobotsOverrideListPanel(this, robotsConfig, fetchedUrl);
    testPanel = new RobotsTestPanel(this, configuration);
    // Each panel calls into the other, so both links are set before the first refresh.
    listPanel.setTestPanel(testPanel);
    testPanel.setListener(listPanel);
    refresh();
  }

  private JComponent buildPanel() {
    JComponent selectionPanel = listPanel.getPanel();
    JComponent testFormPanel = testPanel.getPanel();

    JPanel helpPanel = new JPanel(new BorderLayout(ZoomScaler.scale(10), ZoomScaler.scale(10)));
    helpPanel.add(new JLabel("<html>" + UiStrings.getCustomRobotsHelpText() + "</html>"),
        BorderLayout.PAGE_END);

    panel.add(helpPanel, BorderLayout.PAGE_START);
    panel.add(selectionPanel, BorderLayout.WEST);
    panel.add(testFormPanel, BorderLayout.CENTER);

    // Without the full version every control is disabled and a licence notice is added above the
    // help text.
    if (!configuration.isFullVersionEnabled()) {
      ComponentEnabler.setEnabled(panel, false);
      helpPanel.add(new JLabel(UiStrings.getConfigurationLicencedUsersOnly()),
          BorderLayout.CENTER);
    }

    return panel;
  }

  private void showLoading() {
    ComponentEnabler.setEnabled(panel, false);
    testPanel.setAddButtonText(UiStrings.getCustomRobotsDownloading());
  }

  private void showReady() {
    testPanel.setAddButtonText(UiStrings.getCustomRobotsDownloadRobots());
    ComponentEnabler.setEnabled(panel, true);
  }

  private void saveRobots(URL url, String content) {
    // Storing before the refresh lets the new site appear in the rebuilt list.
    robotsConfig.putRobots(url, content);
    refresh();
    showReady();
  }

  private void showError(String msg) {
    JOptionPane.showMessageDialog(
        panel, msg, UiStrings.getCustomRobotsErrorDialogTitle(), JOptionPane.WARNING_MESSAGE);
  }
}
