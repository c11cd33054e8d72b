/*
 * Builds a split view that pairs a sortable, filterable table of a page's loaded resources with a
 * zoomable screenshot viewer. loadScreenshot shows a loading message and submits a
 * ScreenshotLoadTask, and the zoom buttons submit a ScreenshotResizeTask. Both tasks run on one
 * single-thread executor and share the package-visible screenshot field. They hand their result
 * back to the Swing thread through showImage or a message panel. When no image is shown, the
 * viewport holds one of four message panels.
 */
package seo.spider.ui;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.results.ScreenshotStore;
import seo.spider.ui.util.FontFactory;

import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.threading.NamedThreadFactory;
import uk.co.mivotor.utils.utils.CancellableExecutor;

/**
 * This is a simple view to display screenshots from the crawl
 */
public class ScreenshotPanel {
  /**
   * The message panels and the image label share this grey, so the viewport looks the same whether
   * it is empty or showing an image.
   */
  private final static Color backgroundColor = new Color(0xee, 0xee, 0xee);
  private final JPanel noScreenshotPanel;
  private final JPanel loadingPanel;
  private final JPanel redirectedPanel;
  private final JPanel clickPanel;
  /**
   * With a single worker thread, a resize queued behind a load runs only after that load has set
   * the screenshot field.
   */
  private final ExecutorService imageExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ImageLoadResize"));
  private final SpiderConfig config;
  private final JPanel containerPanel = new JPanel();
  private final JLabel totalLabel = new JLabel();
  final JScrollPane scrollPane = new JScrollPane();
  private final JTable table = createTable();
  final ScreenshotStore results;
  /**
   * The load task writes this on the worker thread and getScaledIcon reads it; it stays null until
   * a load returns an image.
   */
  Image screenshot;
  private final ReportExporter exporter;
  /**
   * Zoom as a percentage of the stored image size; the toolbar keeps it between 10 and 100 in
   * steps of 10.
   */
  private int zoomPercent = 50;
  /**
   * Loads and resizes go through separate cancellable wrappers over the same worker;
   * loadScreenshot cancels only through urlExecutor.
   */
  private final CancellableExecutor urlExecutor = new CancellableExecutor(imageExecutor);
  private final CancellableExecutor zoomExecutor = new CancellableExecutor(imageExecutor);

  public ScreenshotPanel(SpiderConfig config, ScreenshotStore results, ReportExporter exporter) {
    this.config = config;
    containerPanel.setLayout(new BorderLayout());
    this.results = results;
    this.exporter = exporter;
    clickPanel = createMessagePanel("<html><center>Click on url to display screenshot</center></html>");
    noScreenshotPanel = createMessagePanel("<html><center>No Screenshot available.<br>(Only for internal HTML 2xx pages)</center></html>");
    loadingPanel = createMessagePanel("<html><center>Loading<br>Please Wait...</center></html>");
    redirectedPanel = createMessagePanel("<html><center>No Screenshot available.<br>(Page redirected either by JavaScript or Meta Refresh)</center></html>");
    // The preferred viewer width is set here from the configured screenshot width at the starting
    // zoom.
    updateSize();
    showNoScreenshotPanel();
    // Starts the resource table with no resources and sets the total label from it.
    setFilterList(Collections.<List>emptyList());
    containerPanel.add(createSplitPane(), BorderLayout.CENTER);
    // Scrolls 16 pixels per unit step in both directions.
    scrollPane.getVerticalScrollBar().setUnitIncrement(16);
    scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
  }

  public Component getComponent() {
    return containerPanel;
  }

  public void loadScreenshot(SpiderURL url) {
    // Cancels any load still pending for the previous URL before the new one starts.
    urlExecutor.cancel();

    if (ScreenshotStore.hasScreenshot(url)) {

      showLoadingPanel();
      // The load runs on the worker thread, and the loading panel stays in the viewport until the
      // task replaces it.
      urlExecutor.execute(v -> new ScreenshotLoadTask(this, url));
      // The resource table is filled at once from the URL's loaded resources, without waiting for
      // the image.
      setFilterList(url.getLoadedResources());

    } else {
      showNoScreenshotPanel();
      setFilterList(Collections.<List>emptyList());
    }
  }

  public void showDefaultPanel() {
    showClickPanel();
    setFilterList(Collections.<List>emptyList());
  }

  private JButton createButton(String text, String tooltip, ActionListener listener) {
    JButton b = new JButton(text);
    b.setFont(FontFactory.getIconFont(14));
    b.setForeground(Color.DARK_GRAY);
    b.setToolTipText(tooltip);
    b.addActionListener(listener);
    return b;
  }

  private static JTable createTable() {
    JTable table = new JPaddedTable(new ResourcesTableModel());
    table.setAutoCreateRowSorter(true);
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.setCellSelectionEnabled(true);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Assumes ResourcesTableModel.columns holds one width for each model column, in the same
    // order.
    for (int i = 0; i < table.getModel().getColumnCount(); i++) {
      table.getColumnModel().getColumn(i).setPreferredWidth(ResourcesTableModel.columns.get(i).getWidth());
    }

    List sortKeys = new ArrayList();
    // Sorts ascending on the third column (index 2) by default.
    sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));

    table.getRowSorter().setSortKeys(sortKeys);
    TableCopyMenu.install(table);
    return table;
  }

  private JSplitPane createSplitPane() {
    JPanel left = new JPanel(new BorderLayout());
    left.add(new JScrollPane(table), BorderLayout.CENTER);
    left.add(createControlPanel(), BorderLayout.PAGE_END);

    JPanel right = new JPanel(new BorderLayout());
    right.add(createToolBar(), BorderLayout.PAGE_START);
    right.add(scrollPane, BorderLayout.CENTER);

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
    splitPane.setOneTouchExpandable(true);
    // A resize weight of 1.0 gives all extra width to the table side, so the screenshot side keeps
    // its preferred width.
    splitPane.setResizeWeight(1.0);
    splitPane.setContinuousLayout(true);

    return splitPane;
  }

  private JToolBar createToolBar() {
    JToolBar toolbar = new JToolBar();

    toolbar.setFloatable(false);

    final JLabel zoomLabel = new JLabel();
    updateZoomLabel(zoomLabel);

    final JButton zoomOut = createButton("\uf010", "Zoom Out", i -> {
      // Example: at 20% a click goes to 10%; at 10% the button does nothing and no resize is
      // queued.
      if (zoomPercent != 10) {
        zoomPercent = Math.max(10, zoomPercent - 10);
        showLoadingPanel();
        // The loading panel is shown before the resize is queued, and the task later replaces it
        // with the rescaled image.
        zoomExecutor.execute(v -> new ScreenshotResizeTask(this));
        updateZoomLabel(zoomLabel);
      }
    });


    final JButton zoomIn = createButton("\uf00e", "Zoom In", i -> {
      if (zoomPercent != 100) {
        // Example: at 90% a click goes to 100%; at 100% nothing happens.
        zoomPercent = Math.min(100, zoomPercent + 10);
        showLoadingPanel();
        zoomExecutor.execute(v -> new ScreenshotResizeTask(this));
        updateZoomLabel(zoomLabel);
      }
    });

    toolbar.add(zoomOut);
    toolbar.add(zoomIn);
    toolbar.add(Box.createHorizontalStrut(10));
    toolbar.add(zoomLabel);

    toolbar.addSeparator();

    return toolbar;
  }

  private JComponent createFilterCombo() {
    String blockedResources = "Blocked Resources";
    String allResources = "All Resources";
    String[] filters = new String[] { blockedResources, allResources };
    final JComboBox filterBox = new JComboBox(filters);

    filterBox.addActionListener(e -> {
      // The model's filter type changes only here, when an item is picked; the first entry is
      // shown at start without firing this listener.
      if (filterBox.getSelectedItem().equals(blockedResources)) {
        ((ResourcesTableModel)table.getModel()).setFilterType(ResourcesTableModel.FilterType.BLOCKED);
      } else {
        ((ResourcesTableModel)table.getModel()).setFilterType(ResourcesTableModel.FilterType.ALL);
      }
      // The total label shows the filtered row count, so it is refreshed after each filter change.
      updateTotalLabel();
    });

    return filterBox;
  }

  private JButton createExportButton() {
    JButton btn = new JButton("Export");
    btn.addActionListener(e -> export());
    return btn;
  }

  private void export() {
    ResourcesTableModel model = (ResourcesTableModel) table.getModel();
    // The filter name is passed for all three string arguments of exportTableReport.
    exporter.exportTableReport(model.getFilterType().getName(), model.getFilterType().getName(), model.getFilterType().getName(), new TableModelAdapter(model));
  }

  private JPanel createMessagePanel(String text) {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBackground(backgroundColor);
    // Vertical glue above and below centres the icon and text in the viewport.
    panel.add(Box.createVerticalGlue());

    // Draws one glyph from FontFactory's icon font at size 100.
    JLabel imageLabel = new JLabel("\uf03e");
    imageLabel.setAlignmentX(0.5f);
    imageLabel.setFont(FontFactory.getIconFont(100));
    imageLabel.setForeground(new Color(210, 210, 210));
    panel.add(imageLabel);

    JLabel label = new JLabel(text, JLabel.CENTER);
    label.setAlignmentX(0.5f);
    label.setForeground(Color.GRAY);
    panel.add(label);

    panel.add(Box.createVerticalGlue());

    return panel;
  }

  private void showClickPanel() {
    setViewportPanel(clickPanel);
  }

  final void showNoScreenshotPanel() {
    setViewportPanel(noScreenshotPanel);
  }

  private void showLoadingPanel() {
    setViewportPanel(loadingPanel);
  }

  final void showRedirectedPanel() {
    setViewportPanel(redirectedPanel);
  }

  private void setViewportPanel(JPanel panel) {
    // Clears the viewport first, so any previous image label or message panel is removed before
    // the new view is set.
    scrollPane.getViewport().removeAll();
    scrollPane.setViewportView(panel);
  }

  private void updateSize() {
    // UIManager must hold an Integer under ScrollBar.width; otherwise the cast or the unboxing
    // throws.
    int scrollBarWidth = (Integer) UIManager.get("ScrollBar.width");
    // Example: a configured width of 1024 at 50% gives 1024 * 50 / 100 = 512, plus the scroll bar
    // width and ZoomScaler.scale(15) as margins.
    double width = (config.getCrawlConfig().getScreenshotSize().getWidth() * (double) zoomPercent / 100.0) + scrollBarWidth + ZoomScaler.scale(15);

    scrollPane.setPreferredSize(ZoomScaler.newDimension((int)width, 0));
  }

  private void setFilterList(List resources) {
    ((ResourcesTableModel)table.getModel()).setResources(resources);
    updateTotalLabel();
  }

  private void updateTotalLabel() {
    ResourcesTableModel model = (ResourcesTableModel) table.getModel();
    totalLabel.setText("Filter Total: " + model.getRowCount());
  }

  private void updateZoomLabel(JLabel zoomLabel) {
    zoomLabel.setText("Zoom: " + Integer.toString(zoomPercent) + "%");
  }

  private JPanel createControlPanel() {
    double f = TableLayout.FILL;
    double p = TableLayout.PREFERRED;
    double scale = ZoomScaler.scale(4);
    // The columns are a scaled 4-pixel margin, then the label, combo and export button at
    // preferred width, then a fill gap that pushes the total label right, then the total label and
    // a closing margin. There is one row, scaled from 26.
    double[][] sizes = {{scale, p, p, p, f, p, scale}, {ZoomScaler.scale(26)}};
    TableLayout layout = new TableLayout(sizes);
    layout.setHGap(ZoomScaler.scale(4));
    layout.setVGap(ZoomScaler.scale(4));

    JPanel panel = new JPanel(layout);

    panel.add(new JLabel("Filter:"), "1, 0");
    panel.add(createFilterCombo(), "2, 0");
    panel.add(createExportButton(), "3, 0");

    panel.add(totalLabel, "5, 0");

    return panel;
  }

  /**
   * Returns null when no screenshot is loaded. Otherwise it scales both sides by zoomPercent, so a
   * 1024x3000 image at 50% becomes 512x1500.
   */
  final ImageIcon getScaledIcon() {
    ImageIcon icon = null;

    if (screenshot != null) {
      Image scaledImage;
      scaledImage = screenshot.getScaledInstance(
              (int) ((double)screenshot.getWidth(null) * (double)zoomPercent / 100.0),
              (int) ((double)screenshot.getHeight(null) * (double)zoomPercent  / 100.0),
              Image.SCALE_SMOOTH);
      icon = new ImageIcon(scaledImage);
    }

    return icon;
  }

  void showImage(ImageIcon icon) {
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setBackground(backgroundColor);
    // A JLabel is not opaque by default, so without this its background colour is not painted.
    iconLabel.setOpaque(true);

    scrollPane.setViewportView(iconLabel);
  }

}
