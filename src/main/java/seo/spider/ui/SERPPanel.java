/*
 * Shows a preview of one crawled URL as a search result and lets the user edit its title,
 * description, keywords, prefix and rich snippet. showUrl gives the URL to the SnippetSource
 * renderer. While the panel is showing, three steps then run in order. saveSettings pushes the
 * side fields into the renderer under string keys. loadEditFields copies the URL's title and
 * description into the edit fields. refreshSerpPreview writes the renderer's HTML and stats into
 * two read-only HTML panes. hierarchyChanged repeats those steps when the panel is shown again,
 * and helper listeners built with this call back into the package-private members.
 */
package seo.spider.ui;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Panel that emulates a search result snippet for the selected URL and lets
 * the user edit it.
 */
public class SERPPanel extends JScrollPane implements HierarchyListener, HyperlinkListener
{
  /**
   * Package-private so helper classes in this package can log through it; createSerpPane uses it
   * when stylesheet rules fail to load.
   */
  static final Logger log = LogManager.getLogger(SERPPanel.class.getName());

  private static final long serialVersionUID = 1L;

  static enum BrowserCategory {
    DESKTOP, MOBILE, TABLET
  };

  /**
   * Built from the enum names in declaration order, so combo index 0 is DESKTOP, 1 is MOBILE and 2
   * is TABLET; the combo starts at index 0.
   */
  private static final String[] browserCategoryLabels = {
      SERPPanel.BrowserCategory.DESKTOP.toString(),
      SERPPanel.BrowserCategory.MOBILE.toString(),
      SERPPanel.BrowserCategory.TABLET.toString() };

  /**
   * "None" sits at index 0, which is the combo's initial selection.
   */
  private static final String[] richSnippetTypes = {
      "None",
      "Reviews",
      "People",
      "Events"
  };

  JEditorPane mSerpPane;

  private JEditorPane mSerpStatsPane;

  /**
   * Holds the current URL and the edited field values, and produces the snippet HTML, the stats
   * text and the mode's pixel widths and font sizes; it starts in the compact style.
   */
  transient SnippetSource serpRenderer;

  JTextField mTitleEditTextField;

  JTextArea mDescriptionEditTextField;

  private JTextField mSerpKeywordsTextField;

  JTextField mDescriptionPrefixTextField;

  JTextField mRichSnippetTextField;

  JCheckBox mRichSnippetStarCheckBox;

  private JPanel mSettingsPanel;

  /**
   * Null until showUrl runs; saveSettings, loadEditFields and refreshSerpPreview all check it and
   * do nothing while it is null.
   */
  SpiderURL mSpiderURL;

  /**
   * Replaced on every showUrl call, so it is always bound to the URL currently displayed.
   */
  transient SerpUpdater serpUpdater;

  /**
   * Kept as fields so loadEditFields can detach and reattach the same instances around its
   * programmatic setText calls.
   */
  private transient TitleChangeListener titleListener;
  private transient DescriptionChangeListener descriptionListener;

  /**
   * Starts as a NoOpListener so it is never null before showUrl supplies a real handler.
   */
  transient SerpData serpHandler;

  JComboBox mDescriptionPrefixComboBox;

  SERPPanel()
  {
    addHierarchyListener(this);

    serpHandler = new NoOpListener();

    serpRenderer = SerpStyles.createCompact();
    mSpiderURL = null;

    // In TableLayout the first array gives column sizes and the second gives row sizes, and -1
    // means fill the remaining space. Columns are a 15px margin, a 630px snippet, a 30px gap, a
    // 590px stats area and the rest; rows are a 15px margin, 125px of panes, 150px of settings and
    // the rest. Each pixel size is passed through ZoomScaler.scale.
    double rows[][] = {
        {
            ZoomScaler.scale(15),
            ZoomScaler.scale(630),
            ZoomScaler.scale(30),
            ZoomScaler.scale(590),
            -1
        },
        {
            ZoomScaler.scale(15),
            ZoomScaler.scale(125),
            ZoomScaler.scale(150),
            -1
        }
    };

    TableLayout layout =
        new TableLayout(rows);

    JPanel panel = new JPanel(layout);
    panel.setOpaque(true);
    panel.setBackground(Color.WHITE);

    // The renderer's string is loaded as stylesheet rules for the snippet pane; the stats pane
    // gets null, so it keeps the editor kit's default styles.
    mSerpPane = createSerpPane(serpRenderer.getUrl());
    panel.add(mSerpPane, "1, 1");

    // New SERP status display which tells user stats about their changes
    mSerpStatsPane = createSerpPane(null);
    panel.add(mSerpStatsPane, "3, 1");

    // Add the settings panel under the serp pane in the scrollpane
    mSettingsPanel = createSettingsPanel();
    // The constraint spans columns 1 to 3 of row 2, so the settings sit under both panes and the
    // gap between them.
    panel.add(mSettingsPanel, "1, 2, 3, 2");

    // Add the JPanel containing the SERP snippet to the scrollpane
    setViewportView(panel);

    // Always start with components invisible
    setChildrenVisible(false);
  }

  public void showUrl(SerpData serpHandler, SpiderURL spiderURL)
  {
    this.serpHandler = serpHandler;
    mSpiderURL = spiderURL;

    // A new updater is bound to the new URL before any refresh runs.
    serpUpdater = new SerpUpdater(this, mSpiderURL);

    // The renderer must hold the new URL before the three steps below run, or the preview would be
    // built from the previous one.
    serpRenderer.handleUrl(mSpiderURL);

    // When the panel is hidden the three steps are skipped here; hierarchyChanged runs them once
    // the panel becomes visible.
    if (isShowing()) {
      saveSettings();
      loadEditFields();
      refreshSerpPreview();
    }

    setChildrenVisible(true);
  }

  public void clear()
  {
    setChildrenVisible(false);
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent he)
  {
    // Only clicks are acted on, not hover enter or exit events, and a link whose URL could not be
    // resolved (null) is ignored.
    if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      if (he.getURL() != null) {
        new BrowserOpener().openInBrowser(he.getURL().toString());
      }
    }
  }

  @Override
  public void hierarchyChanged(HierarchyEvent e)
  {
    // If we were hidden, need to refresh
    if (isShowing()) {
      saveSettings();
      loadEditFields();
      refreshSerpPreview();
    }
  }

  private final JTextField createTextField(String prompt, DocumentListener listener)
  {
    JTextField field = new JTextField();

    // Ten columns only sets the preferred width; the layout stretches the field to fill its cell.
    field.setColumns(10);

    TextPrompt titlePrompt = new TextPrompt(prompt, field);
    titlePrompt.setAlpha(0.5f);

    field.getDocument().addDocumentListener(listener);

    return field;

  }

  private final JEditorPane createSerpPane(String css)
  {
    JEditorPane serpPane = new JEditorPane();
    serpPane.setEditable(false);
    // We will handle the hyperlink events here
    serpPane.addHyperlinkListener(this);

    // Keep the caret from scrolling the pane when the text changes
    DefaultCaret caret = (DefaultCaret) serpPane.getCaret();
    // NEVER_UPDATE stops the caret from scrolling the pane when setText replaces the content.
    caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

    final HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
    serpPane.setEditorKit(htmlEditorKit);

    if (null != css) {
      try {
        htmlEditorKit.getStyleSheet().loadRules(new StringReader(css), null);
      } catch (final IOException e1) {
        log.error(e1);
      }
    }
    // The document is created from the kit after the rules are loaded, so the document's
    // stylesheet includes them.
    serpPane.setDocument(htmlEditorKit.createDefaultDocument());

    return serpPane;
  }

  private final JTextField createKeywordsField()
  {
    // The keywords field uses the redraw listener, as keywords only highlight text and do not
    // change the width used for truncation.
    mSerpKeywordsTextField = createTextField("Enter Keywords here...", new SerpRedrawDocumentListener(this));

    mSerpKeywordsTextField
        .setToolTipText("<HTML>Highlights keywords in title and description.<br/>" +
            "<B>Note:</B> Does not affect pixel width and hence truncation.</HTML>");

    return mSerpKeywordsTextField;

  }

  /**
   * Built from the renderer's current title width, so the text changes with the device mode; it is
   * package-private so other classes in this package can call it again.
   */
  final String getTitleTooltip()
  {
    return "<HTML>Modify the title and dynamically see changes.<br/>" +
        "<B>Note:</B> Google truncates on word boundaries.<br/><b>Pixel cutoff: </b>"
        + serpRenderer.getTitleWidth()
    + "</HTML>";

  }

  private final JTextField createTitleField()
  {
    titleListener = new TitleChangeListener(this);
    mTitleEditTextField = createTextField("Enter Title here...", titleListener);

    mTitleEditTextField.setToolTipText(getTitleTooltip());

    return mTitleEditTextField;

  }

  final String getDescriptionTooltip()
  {
    return "<HTML>Modify the meta description and dynamically see changes.<br/>" +
        "<B>Note:</B> Google truncates on word boundaries.<br/><b>Pixel cutoff: </b>"
        + serpRenderer.getSnippetWidth()
    + "</HTML>";
  }

  private final JScrollPane createDescriptionArea()
  {
    mDescriptionEditTextField = new JTextArea();
    // Takes the title field's font, so createTitleField must run before this method, as it does in
    // createSettingsPanel; otherwise mTitleEditTextField would still be null here.
    mDescriptionEditTextField.setFont(mTitleEditTextField.getFont());
    mDescriptionEditTextField.setWrapStyleWord(true);
    mDescriptionEditTextField.setLineWrap(true);
    mDescriptionEditTextField.setMargin(new Insets(2, 2, 2, 2));

    mDescriptionEditTextField.setToolTipText(getDescriptionTooltip());

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(mDescriptionEditTextField);

    descriptionListener = new DescriptionChangeListener(this);
    mDescriptionEditTextField.getDocument().addDocumentListener(descriptionListener);

    return scrollPane;

  }

  private final JPanel createDescriptionPrefixPanel()
  {
    // Panel to contain options
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

    mDescriptionPrefixTextField = new JTextField();
    // The length-limited document is installed before the listener is added; a listener added to
    // the replaced default document would never fire.
    mDescriptionPrefixTextField.setDocument(new JTextFieldLimit(80));
    mDescriptionPrefixTextField.getDocument().addDocumentListener(new SerpRefreshDocumentListener(this));
    mDescriptionPrefixTextField.setColumns(10);
    mDescriptionPrefixTextField.setToolTipText("<HTML>Choose from a preset or enter your own description prefix.<br/>" +
        "<B>Note:</B> Prefix text is taken into account when calculating the text cutoff point " +
        "<br/>(apart from the Mobile-friendly prefix when in Mobile mode).</HTML>");

    TextPrompt prefixPrompt = new TextPrompt("Enter Description prefix here...", mDescriptionPrefixTextField);
    prefixPrompt.setAlpha(0.5f);

    panel.add(mDescriptionPrefixTextField);

    // Assigns mDescriptionPrefixComboBox instead of returning it, so the field must be set before
    // the next line adds it to the panel.
    createDescriptionPrefixCombo();

    panel.add(mDescriptionPrefixComboBox);

    return panel;

  }

  private final void createDescriptionPrefixCombo()
  {
    // Add options to combo
    Vector<String> items = new Vector<>();
    items.add("None");
    items.add("Date");
    items.add("Product No.s");

    // Index 0, "None", is selected before the listener is attached, so that initial selection does
    // not trigger it.
    mDescriptionPrefixComboBox = new JComboBox<>(items);

    mDescriptionPrefixComboBox.setSelectedIndex(0);
    mDescriptionPrefixComboBox.addActionListener(new DescriptionPrefixListener(this));

  }

  final String getBrowserTooltip()
  {
    String fontSizes = new StringBuilder()
    .append("Font sizes for current mode")
    .append("<br/>Title: ").append(serpRenderer.getTitleFontSize()).append("pt<br/>")
    .append("URL: ").append(serpRenderer.getDescriptionFontSize()).append("pt<br/>")
    .append("Description: ").append(serpRenderer.getSnippetFontSize())
    .append("pt</HTML>")
    .toString();

    return "<HTML>Selects the type of browser to use for the SERP emulation.<br/>"
    + "<B>Note:</B> Font sizes and cut off points will change.<br/>"
    + fontSizes;
  }

  private final JComboBox createBrowserCombo()
  {
    JComboBox combo = new JComboBox<>(browserCategoryLabels);
    combo.setSelectedIndex(0);
    combo.addActionListener(new BrowserTypeListener(this));

    combo.setToolTipText(getBrowserTooltip());

    return combo;

  }

  private final JPanel createRichSnippetPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

    mRichSnippetTextField = new JTextField();
    mRichSnippetTextField.getDocument().addDocumentListener(new RichSnippetTextListener(this));
    mRichSnippetTextField.setColumns(10);
    mRichSnippetTextField
        .setToolTipText("<HTML>Choose from a preset or enter your own rich snippet.<br/>" +
            "<B>Note:</B> Does not affect pixel width and hence truncation.</HTML>");

    TextPrompt prefixPrompt = new TextPrompt("Enter Rich Snippet Here...", mRichSnippetTextField);
    prefixPrompt.setAlpha(0.5f);

    JComboBox richSnippetTypes_comboBox = new JComboBox<>(richSnippetTypes);
    richSnippetTypes_comboBox.setSelectedIndex(0);
    richSnippetTypes_comboBox.addActionListener(new RichSnippetTypeListener(this));

    // The leading slash resolves the image from the classpath root rather than from this class's
    // package.
    URL imgURL = getClass().getResource("/stars.png");
    ImageIcon scaleIcon = new ImageIcon(imgURL, "stars");
    int width = ZoomScaler.scale(scaleIcon.getIconWidth());
    int height = ZoomScaler.scale(scaleIcon.getIconHeight());

    Image img = scaleIcon.getImage();
    // The star image is resized to the ZoomScaler size of its own width and height so it matches
    // the scaled text.
    Image newImg = img.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);

    scaleIcon = new ImageIcon(newImg);

    JLabel label = new JLabel(scaleIcon);
    mRichSnippetStarCheckBox = new JCheckBox();
    // The star checkbox starts disabled, and nothing in this class enables it.
    mRichSnippetStarCheckBox.setEnabled(false);
    mRichSnippetStarCheckBox.addActionListener(new SerpRedrawActionListener(this));

    panel.add(mRichSnippetTextField);
    panel.add(richSnippetTypes_comboBox);
    panel.add(mRichSnippetStarCheckBox);
    panel.add(label);

    return panel;

  }

  private final JPanel createSettingsPanel()
  {
    // 0.11 is a fraction of the panel width for each label column, 0.005 is the thin separator
    // column, and -1 columns share what is left equally. Ignoring gaps, a 1000px panel gives 110px
    // per label column, 5px for the separator and about 387px to each field column. All four rows
    // are -1, so they split the height evenly.
    double fieldWidth = 0.11, m = -1;

    double rows[][] = {
        {
            /* C0: labels */fieldWidth,
            /* C1: text fields */m,
            /* C2 Column separator */0.005,
            /* C3: labels */fieldWidth,
            /* C4: text fields */m
        },
        {
            /* R0 */m,
            /* R1 */m,
            /* R2 */m,
            /* R3 */m
        }
    };

    TableLayout layout = new TableLayout(rows);

    layout.setVGap(5);
    layout.setHGap(5);

    JPanel panel = new JPanel(layout);
    final EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
    panel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        emptyBorder));

    // The title field is created before the description area because that area copies the title
    // field's font.
    JTextField titleField = createTitleField();

    JScrollPane descriptionScroll = createDescriptionArea();

    JButton resetButton = createResetButton();

    // Column 2 separator spans all rows
    final JSeparator jSep = new JSeparator(SwingConstants.VERTICAL);

    JComboBox browserCombo = createBrowserCombo();

    JTextField keywordsField = createKeywordsField();

    JPanel descriptionPrefixPanel = createDescriptionPrefixPanel();

    JPanel richSnippetPanel = createRichSnippetPanel();

    panel.add(new JLabel("Title"), "0, 0, RIGHT, CENTER");
    panel.add(titleField, "1, 0");

    panel.add(new JLabel("Meta Description"), "0, 1, RIGHT, CENTER");
    // The description spans rows 1 and 2 to give the wrapped text two rows of height.
    panel.add(descriptionScroll, "1, 1, 1, 2");

    panel.add(resetButton, "1, 3");

    // The separator spans all four rows of column 2, dividing the left-hand settings from the
    // right-hand ones.
    panel.add(jSep, "2, 0, 2, 3");

    panel.add(new JLabel("Device"), "3, 0, RIGHT, CENTER");
    panel.add(browserCombo, "4, 0");

    panel.add(new JLabel("Keywords"), "3, 1, RIGHT, CENTER");
    panel.add(keywordsField, "4, 1");

    panel.add(new JLabel("Description Prefix"), "3, 2, RIGHT, CENTER");
    panel.add(descriptionPrefixPanel, "4, 2");

    panel.add(new JLabel("Rich Snippet"), "3, 3, RIGHT, CENTER");
    panel.add(richSnippetPanel, "4, 3");

    return panel;

  }

  private final JButton createResetButton()
  {
    JButton resetButton = new JButton("Reset Title & Description");
    resetButton.addActionListener(new SerpRefreshActionListener(this));
    resetButton.setToolTipText(
        "<HTML>Resets title and description to original values.<br/>" +
            "<B>Note:</B> If you select another url any changes you have made will overwrite the originals.</HTML>");
    return resetButton;

  }

  /**
   * Copies the side fields into the renderer under fixed string keys, with the star checkbox
   * stored as "true" or "false". It leaves out the title and description, which loadEditFields
   * takes from the URL.
   */
  final void saveSettings()
  {
    if (serpRenderer != null && mSpiderURL != null) {
      serpRenderer.setField("description_prefix", mDescriptionPrefixTextField.getText());
      serpRenderer.setField("title_keywords", mSerpKeywordsTextField.getText());
      serpRenderer.setField("rich_snippet", mRichSnippetTextField.getText());
      serpRenderer.setField("rich_snippet_stars", mRichSnippetStarCheckBox.isSelected() ? "true" : "false");

    }

  }

  final void loadEditFields()
  {
    if (serpRenderer != null && mSpiderURL != null) {
      // The change listeners are removed around setText so that loading the URL's values is not
      // handled as a user edit, then added back so later typing is tracked.
      mTitleEditTextField.getDocument().removeDocumentListener(titleListener);
      mTitleEditTextField.setText(mSpiderURL.getTitle());
      mTitleEditTextField.getDocument().addDocumentListener(titleListener);

      mDescriptionEditTextField.getDocument().removeDocumentListener(descriptionListener);
      mDescriptionEditTextField.setText(mSpiderURL.getDescription());
      mDescriptionEditTextField.getDocument().addDocumentListener(descriptionListener);
    }

  }

  final void refreshSerpPreview()
  {
    if (serpRenderer != null && mSpiderURL != null) {
      // The renderer is reset before its HTML and stats are read, so both panes reflect the latest
      // field values.
      serpRenderer.reset();

      // Update the serp panel
      mSerpPane.setText(serpRenderer.getHtml());

      // Update the serp stats panel
      mSerpStatsPane.setText(serpRenderer.getDescription());

    }

  }

  private void setChildrenVisible(boolean isVisible)
  {
    // On a scroll pane the direct children are the viewport and scroll bars, so hiding them hides
    // all the content while the pane itself stays in the layout.
    Component[] children = getComponents();

    for (Component element : children) {
      element.setVisible(isVisible);
    }

  }

  final String getCurrentDate()
  {
    // The pattern gives a two-digit day, an abbreviated month name in the default locale and a
    // four-digit year; a new formatter is built on each call.
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

    Date date = new Date();

    return sdf.format(date);

  }

}
