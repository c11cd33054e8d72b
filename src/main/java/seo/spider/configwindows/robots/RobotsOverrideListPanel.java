/*
 * Shows the left-hand list of sites that have stored robots.txt content, each with a checkbox for
 * whether its override is enabled. It turns store entries into list items and keeps the selection
 * across rebuilds through a shared static index. On select, clear, add or remove, it pushes text
 * into the test panel or asks the dialog to download and refresh. Listed entries are site origins,
 * and every lookup back into the store first converts the origin to a site URL with toSiteUrl.
 */
package seo.spider.configwindows.robots;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.net.URL;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import seo.spider.config.CustomRobotsConfig;
import seo.spider.ui.Describable;
import seo.spider.ui.components.JCheckboxListView;
import seo.spider.ui.components.UrlCheckboxItem;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.urlutil.URLUtil;

class RobotsOverrideListPanel {

  // Index to select when the list is refreshed.
  static int selectedIndex = 0;

  private final CustomRobotsConfig robotsConfig;
  private final RobotsConfigDialog dialog;

  private final JCheckboxListView listView;
  private final Describable frame;

  /**
   * Set by the dialog after both panels exist; the selection and clear callbacks use it.
   */
  private RobotsTestPanel testPanel;

  RobotsOverrideListPanel(
      RobotsConfigDialog dialog,
      CustomRobotsConfig robotsConfig,
      Describable frame) {
    this.dialog = dialog;
    this.robotsConfig = robotsConfig;
    this.frame = frame;
    this.listView = createListView();
  }

  void setTestPanel(RobotsTestPanel testPanel) {
    this.testPanel = testPanel;
  }

  JComponent getPanel() {
    // Builds a new component tree with new buttons on every call.
    return createPanel();
  }

  String getSelectedHost() {
    return listView.getSelectedItem().getUrl();
  }

  boolean isSelectionEmpty() {
    return listView.isSelectionEmpty();
  }

  void refreshList() {
    List<UrlCheckboxItem> items =
        robotsConfig.getAllRobots().stream()
            .map(r -> new UrlCheckboxItem(toOrigin(r.getWebsite()), r.isOverrideEnabled()))
            .peek(i -> i.setChangeListener(v -> this.applyOverride(i)))
            .collect(Collectors.toList());
    listView.setItems(items);
    // Clamps the remembered index to the last item. With 3 items and an index of 4, the loop steps
    // down to 3, then to 2.
    while (listView.getItemCount() <= selectedIndex) {
      selectedIndex--;
    }
    listView.setSelectedIndex(selectedIndex);
  }

  private JPanel createPanel() {
    JButton addButton =
        RobotsDownloader.createButton(UiStrings.getCustomRobotsButtonAdd(), (e -> promptAddSite()));
    JButton removeButton =
        RobotsDownloader.createButton(UiStrings.getCustomRobotsButtonRemove(), (e -> removeSite()));

    JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    titlePanel.setBackground(Color.WHITE);
    titlePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    titlePanel.add(new JLabel(UiStrings.getCustomRobotsSiteListTitle()));

    JScrollPane scrollPane = new JScrollPane(listView.getView());
    scrollPane.setPreferredSize(
        ZoomScaler.newDimension(200, scrollPane.getPreferredSize().height));
    // Draws top and bottom rules only, in the shared border colour.
    scrollPane.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, RobotsConfigDialog.borderColor));

    JPanel buttonPanel = new JPanel(new BorderLayout());
    buttonPanel.setBackground(RobotsConfigDialog.backgroundColor);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    buttonPanel.add(addButton, BorderLayout.LINE_START);
    buttonPanel.add(removeButton, BorderLayout.LINE_END);

    JPanel listPanel = new JPanel(new BorderLayout(ZoomScaler.scale(10), 0));
    listPanel.setBorder(BorderFactory.createEtchedBorder());
    listPanel.add(titlePanel, BorderLayout.PAGE_START);
    listPanel.add(scrollPane, BorderLayout.CENTER);
    listPanel.add(buttonPanel, BorderLayout.PAGE_END);

    return listPanel;
  }

  private JCheckboxListView createListView() {
    JCheckboxListView listView = new JCheckboxListView();
    listView.setSelectionListener((i) -> selectSite(i.getUrl()));
    listView.setClearListener(this::clearTestPanel);
    return listView;
  }

  private String toOrigin(String url) {
    return URLUtil.getProtocolAndDomain(url);
  }

  private void promptAddSite() {
    Optional<URL> siteUrl = Optional.empty();
    String input;
    // Re-prompts while the input is blank or cannot be parsed; cancel returns null and ends the
    // loop without a download.
    do {
      input =
          JOptionPane.showInputDialog(
              dialog.panel, UiStrings.getCustomRobotsEnterAUrl(), defaultSiteText());
      if (input != null) {
        input = input.trim();
        if (!input.isEmpty()) {
          siteUrl = RobotsDownloader.toSiteUrl(input);
        }
      }
    } while (input != null && !siteUrl.isPresent());
    siteUrl.ifPresent(
        u -> {
          dialog.downloadRobots(u);
          // Set past the end so the refresh after the download clamps it to the last index: 3
          // items give 4, and after a fourth item is added it becomes 3.
          selectedIndex = listView.getItemCount() + 1;
        });
  }

  private String defaultSiteText() {
    String fetchedUrl = frame.getDescription();
    String result = "";
    // Prefills the prompt with the site of the described URL only when that site has no stored
    // robots yet; otherwise the field starts empty.
    if (!fetchedUrl.isEmpty()) {
      Optional<URL> fetchedSiteUrl = RobotsDownloader.toSiteUrl(fetchedUrl);
      if (fetchedSiteUrl.isPresent() && !robotsConfig.hasRobots(fetchedSiteUrl.get())) {
        result = fetchedSiteUrl.get().toString();
      }
    }
    return result;
  }

  private void removeSite() {
    if (!listView.isSelectionEmpty()) {
      // The selected origin is converted back to a site URL to find the store entry; the refresh
      // then rebuilds the list and re-clamps the selection.
      RobotsDownloader.toSiteUrl(listView.getSelectedItem().getUrl()).ifPresent(robotsConfig::removeRobots);
      dialog.refresh();
    }
  }

  private void selectSite(String site) {
    // Remembered so a later rebuild reselects the same row.
    selectedIndex = listView.getSelectedIndex();
    testPanel.setPanelEnabled(true);
    // The trailing slash makes the label read as the prefix of the path typed in the field beside
    // it.
    testPanel.setStatusText(site + "/");
    RobotsDownloader.toSiteUrl(site)
        .flatMap(robotsConfig::getRobotsOverride)
        .ifPresent(r -> testPanel.setRobotsText(r.getCustomRobots()));
  }

  private void clearTestPanel() {
    // Runs when the list loses its selection, so the editor and label stop showing the previous
    // site.
    testPanel.setPanelEnabled(false);
    testPanel.setRobotsText("");
    testPanel.setStatusText("");
  }

  private void applyOverride(UrlCheckboxItem item) {
    RobotsDownloader.toSiteUrl(item.getUrl())
        .flatMap(robotsConfig::getRobotsOverride)
        .ifPresent(r -> r.setOverrideEnabled(item.isChecked()));
  }
}
