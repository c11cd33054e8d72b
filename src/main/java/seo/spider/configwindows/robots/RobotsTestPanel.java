/*
 * Provides the right-hand editor and tester for the selected site's robots.txt. Every edit in the
 * text area is written straight into the custom robots store for the site selected in the list
 * panel, and it also clears any previous test verdict. A test parses the current editor text with
 * the configured user agent and checks the selected site plus the typed path. It colours the test
 * button and the deciding line green or red, then scrolls that line to the middle of the view. The
 * download button hands off to the dialog, which reloads the text after its refresh.
 */
package seo.spider.configwindows.robots;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.CustomRobotsConfig;
import seo.spider.config.RobotsOverride;
import seo.spider.config.SpiderConfig;
import seo.spider.robots.RobotTestResult;
import seo.spider.robots.RobotsCheckerFactory;
import seo.spider.ui.ClearableTextField;
import seo.spider.ui.util.ComponentEnabler;
import seo.spider.ui.util.DocumentChangeListener;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;

class RobotsTestPanel {

  private static final Logger logger = LogManager.getLogger(RobotsTestPanel.class);
  /**
   * Colour for an allowed verdict, used for both the button text and the line highlight.
   */
  private static final Color passColor = new Color(0, 150, 0);

  private final RobotsConfigDialog dialog;
  private final SpiderConfig configuration;
  private final CustomRobotsConfig robotsConfig;

  private final JTextArea textArea;
  private final JLabel statusLabel;
  private final ClearableTextField pathField;
  private final JButton testButton;
  private final JButton addButton;
  private final JComponent panel;

  /**
   * Set by the dialog before the first refresh; loading, saving, downloading and testing all read
   * the selection through it.
   */
  private RobotsOverrideListPanel listPanel;

  RobotsTestPanel(RobotsConfigDialog dialog, SpiderConfig configuration) {
    this.dialog = dialog;
    this.configuration = configuration;
    this.robotsConfig = configuration.getCustomRobotsConfig();
    this.textArea = createTextArea();
    this.statusLabel = new JLabel();
    this.pathField = createPathField();
    this.testButton = RobotsDownloader.createButton(UiStrings.getCustomRobotsButtonTest(), (e -> runTest()));
    this.addButton = RobotsDownloader.createButton(UiStrings.getCustomRobotsDownloadRobots(), (e -> downloadRobots()));
    this.panel = createPanel();
  }

  void setListener(RobotsOverrideListPanel listPanel) {
    this.listPanel = listPanel;
  }

  JComponent getPanel() {
    return panel;
  }

  void setPanelEnabled(boolean enabled) {
    ComponentEnabler.setEnabled(panel, enabled);
  }

  void setRobotsText(String robotsText) {
    textArea.setText(robotsText);
    // Moves the caret to the start so newly loaded text shows from its top.
    textArea.setCaretPosition(0);
  }

  void setStatusText(String statusText) {
    statusLabel.setText(statusText);
  }

  void setAddButtonText(String text) {
    addButton.setText(text);
  }

  void loadRobotsText() {
    // With nothing stored there is no site to look up, so the editor keeps its current text.
    if (robotsConfig.getAllRobots().isEmpty()) {
      return;
    }
    RobotsDownloader.toSiteUrl(listPanel.getSelectedHost())
        .flatMap(robotsConfig::getRobotsOverride)
        .map(RobotsOverride::getCustomRobots)
        .ifPresent(this::setRobotsText);
  }

  private JPanel createPanel() {
    JScrollPane panel = new JScrollPane(textArea);
    panel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    panel.setPreferredSize(new Dimension(600, 450));
    panel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, RobotsConfigDialog.borderColor));

    JButton clearButton = RobotsDownloader.createButton(UiStrings.getCustomRobotsClear(), (e -> setRobotsText("")));

    JPanel robotsPanel = new JPanel();
    robotsPanel.setLayout(new BoxLayout(robotsPanel, BoxLayout.X_AXIS));
    robotsPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    robotsPanel.setBackground(RobotsConfigDialog.backgroundColor);
    robotsPanel.add(addButton);
    robotsPanel.add(Box.createHorizontalGlue());
    robotsPanel.add(clearButton);

    JPanel textAreaPanel = new JPanel(new BorderLayout(ZoomScaler.scale(10), 0));
    textAreaPanel.setBorder(BorderFactory.createEtchedBorder());
    textAreaPanel.add(panel, BorderLayout.CENTER);
    textAreaPanel.add(robotsPanel, BorderLayout.PAGE_END);

    JPanel testPanel = new JPanel();
    testPanel.setLayout(new BoxLayout(testPanel, BoxLayout.X_AXIS));
    testPanel.setBackground(Color.WHITE);
    testPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(), BorderFactory.createMatteBorder(0, 5, 0, 0, Color.WHITE)));
    testPanel.add(statusLabel);
    testPanel.add(pathField);
    testPanel.add(Box.createHorizontalStrut(ZoomScaler.scale(10)));
    testPanel.add(testButton);
    // Caps this row at its preferred height so the vertical BoxLayout gives spare space to the
    // editor rather than stretching the row.
    testPanel.setMaximumSize(
        new Dimension(testPanel.getMaximumSize().width, testPanel.getPreferredSize().height));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(textAreaPanel);
    mainPanel.add(Box.createVerticalStrut(ZoomScaler.scale(10)));
    mainPanel.add(testPanel);

    return mainPanel;
  }

  private JTextArea createTextArea() {
    JTextArea textArea = new JTextArea();
    textArea.setAutoscrolls(true);
    // Fires on any document change, including setRobotsText from code, so loading a site writes
    // the same text back into the store and drops old highlights.
    textArea.getDocument().addDocumentListener((DocumentChangeListener) () -> {
      saveRobotsText();
      clearTest();
    });
    return textArea;
  }

  private void saveRobotsText() {
    // With no selected site there is no entry to write to, so edits stay only in the text area.
    if (listPanel.isSelectionEmpty()) {
      return;
    }
    RobotsDownloader.toSiteUrl(listPanel.getSelectedHost())
        .ifPresent(url -> robotsConfig.putRobots(url, textArea.getText()));
  }

  private ClearableTextField createPathField() {
    ClearableTextField pathField = new ClearableTextField("enter a path to test");
    pathField.setBorder(BorderFactory.createEmptyBorder());
    // Pressing Enter in the path field runs the test, the same as the button.
    pathField.getTextField().addActionListener(e -> runTest());
    // Editing the path invalidates the verdict that is currently shown.
    pathField.getDocument().addDocumentListener((DocumentChangeListener) () -> clearTest());
    return pathField;
  }

  void downloadRobots() {
    RobotsDownloader.toSiteUrl(listPanel.getSelectedHost()).ifPresent(dialog::downloadRobots);
  }

  private void runTest() {
    String host = listPanel.getSelectedHost();
    RobotTestResult result = RobotsCheckerFactory.fromContent(
            textArea.getText(), RobotsDownloader.toSiteUrl(host).get(),
            configuration.getPersistableState().mUserAgentConfig)
        .check(host + "/" + pathField.getText().trim(), false);
    if (result.isAllowed()) {
      testButton.setText(UiStrings.getCustomRobotsButtonTestAllowed());
      testButton.setForeground(passColor);
      highlightLine(result.getLineNumber(), passColor);
    } else {
      testButton.setText(UiStrings.getCustomRobotsButtonTestBlocked());
      testButton.setForeground(Color.RED);
      highlightLine(result.getLineNumber(), Color.RED);
    }
  }

  private void highlightLine(int lineNum, Color color) {
    if (lineNum == 0) {
      // 0 means there is no line to highlight
      return;
    }
    try {
      DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(color);
      int startPos = textArea.getLineStartOffset(lineNum - 1);
      int endPos = textArea.getLineEndOffset(lineNum - 1);
      textArea.getHighlighter().addHighlight(startPos, endPos, painter);
      // Moving the caret first gives scrollToCaret the position to centre on.
      textArea.setCaretPosition(startPos);
      scrollToCaret();
    } catch (BadLocationException e) {
      logger.warn("BadLocationException for line " + lineNum + ": " + e, e);
    }
  }

  private void clearTest() {
    // Resets the button's label and colour and removes every highlight, so no verdict outlives the
    // text it was computed from.
    testButton.setText(UiStrings.getCustomRobotsButtonTest());
    testButton.setForeground(Color.BLACK);
    textArea.getHighlighter().removeAllHighlights();
  }

  private void scrollToCaret() {
    Container vp = SwingUtilities.getAncestorOfClass(JViewport.class, textArea);
    try {
      Rectangle r = textArea.modelToView(textArea.getCaretPosition());
      int extent = ((JViewport) vp).getExtentSize().height;
      int maxY = ((JViewport) vp).getViewSize().height;
      // Centres the caret line in the viewport, then caps it at the last scroll position. For
      // example, with a 200-pixel view, a 20-pixel line at y 500 and a 450-pixel document, y is
      // 500 - 90 = 410, capped at 450 - 200 = 250.
      int y = Math.max(0, r.y - (extent - r.height) / 2);
      y = Math.min(y, maxY - extent);
      ((JViewport) vp).setViewPosition(new Point(0, y));
    } catch (BadLocationException e) {
      // Ignore.
    }
  }
}
