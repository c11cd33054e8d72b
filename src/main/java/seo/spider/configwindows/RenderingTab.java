/*
 * Builds the configuration tab for the crawler mode and its rendering settings, and writes each
 * control's change straight into the shared SpiderConfig. buildComponents returns a mode selector
 * row and a settings panel that is visible only while the mode is RENDER. The settings panel holds
 * the AJAX timeout, the render window size and rotation, a screenshot toggle and a sample preview.
 * Changing the window size or rotation redraws the preview through refreshPreview, which scales
 * the configured window dimension into a small drawing. Choosing RENDER where BrowserSupport
 * reports that rendering is unsupported reverts the selector and shows a RenderNoticeDialog
 * instead of changing the config.
 */
package seo.spider.configwindows;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;

import seo.spider.config.CrawlerMode;
import seo.spider.config.RenderWindowSize;
import seo.spider.config.SpiderConfig;
import seo.spider.spider.render.BrowserSupport;
import seo.spider.ui.components.ComboSelection;
import seo.spider.ui.components.ComboSelectionListener;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.utils.Translatable;

public class RenderingTab extends AbstractConfigPanel {

    /**
     * Set in buildComponents so that the notice dialogs opened from the mode listener have a
     * parent component.
     */
    private Component parent = null;

    /**
     * modePanel holds the render-only settings and is shown or hidden as the mode changes.
     * samplePanel is the preview slot that refreshPreview empties and refills.
     */
    private JComponent modePanel;
    private JPanel samplePanel;

    RenderingTab(final SpiderConfig p_Config) {
        super(p_Config);
    }

    @Override
    List buildComponents(final Component p_Parent) {
        parent = p_Parent;

        // Build and refresh...
        modePanel = buildSettingsPanel();
        // refreshPreview draws into samplePanel, which buildSettingsPanel creates, so this call
        // must come after it.
        refreshPreview();
        modePanel.setVisible(config.getCrawlerMode() == CrawlerMode.RENDER);

        // The mode row is built here, after modePanel is assigned, because it copies modePanel's
        // preferred width.
        return Arrays.asList(createCrawlerModeRow(), modePanel);
    }

    private JPanel buildSettingsPanel() {

        // Configure the layout...
        final double size = -2;
        // Three columns (label, control, extra control) by four rows, all with the same size
        // value. Rows are placed by the constraint strings below, not by the order of add calls.
        final double[][] layout = new double[][] {
                {size, size, size},
                {size, size, size, size}
        };

        final TableLayout tableLayout = new TableLayout(layout);
        tableLayout.setVGap(ZoomScaler.scale(5));
        tableLayout.setHGap(ZoomScaler.scale(5));

        final JPanel panel = new JPanel();
        // Caps the height at a zoom-scaled 300 and lets the width grow without limit.
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, ZoomScaler.scale(300)));
        panel.setLayout(tableLayout);

        // The sample slot is created before the rows, so samplePanel exists before any control
        // whose listener calls refreshPreview.
        samplePanel = createSamplePanel(panel);

        addAjaxTimeoutRow(panel);
        addWindowSizeRow(panel);
        addScreenshotRow(panel);

        // Panel border
        final int padding = ZoomScaler.scale(5);
        final EmptyBorder emptyBorder = new EmptyBorder(padding, padding, padding, padding);
        final Border etchedBorder = BorderFactory.createEtchedBorder();
        // The etched outline sits outside and the zoom-scaled padding sits inside.
        final CompoundBorder compoundBorder = new CompoundBorder(etchedBorder, emptyBorder);
        panel.setBorder(compoundBorder);

        return panel;
    }


    private JCheckBox createRenderCheckBox() {
        // Ticking or unticking stores the rotation flag and redraws the preview so that it
        // reflects the new setting.
        return buildCheckBox(
                UiStrings.getRenderWindowRotate(),
                UiStrings.getRenderWindowRotateTooltip(),
                config.isRenderWindowRotated(), true, event -> {
                    final JCheckBox checkBox = (JCheckBox) event.getSource();
                    config.setRenderWindowRotated(checkBox.isSelected());
                    refreshPreview();
                });
    }

    private JComponent createCrawlerModeRow() {
        // Lists every CrawlerMode with the configured one preselected, and sends changes to
        // onCrawlerModeChanged.
        final JComboBox combo = createComboBox(
                CrawlerMode.values(),
                config.getCrawlerMode(),
                UiStrings.getCrawlerModeToolTip(),
                item -> onCrawlerModeChanged(item));

        final JPanel panel = new JPanel();
        panel.setAlignmentX(0.0f);
        // Width matches the settings panel so the two line up. rowHeight is inherited, since it is
        // not declared here.
        panel.setPreferredSize(new Dimension(modePanel.getPreferredSize().width, rowHeight));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel(UiStrings.getCrawlerModeName()));
        panel.add(Box.createHorizontalGlue());
        panel.add(combo);

        return panel;
    }

    /**
     * AJAX Timeout spinner
     */
    private void addAjaxTimeoutRow(final JPanel panel) {
        // The config stores milliseconds while the spinner shows whole seconds, so a spinner value
        // of 7 is stored as 7000.
        final JSpinner ajaxSpinner = createTimeoutSpinner(
                toSeconds(config.getAjaxTimeout()),
                event -> config.setAjaxTimeout(toMillis(spinnerValue(event))));

        // Width is pinned to 80 pixels for minimum, preferred and maximum, with each current
        // height kept, so the layout neither stretches nor squeezes the spinner.
        ajaxSpinner.setMaximumSize(new Dimension(80, ajaxSpinner.getMaximumSize().height));
        ajaxSpinner.setMinimumSize(new Dimension(80, ajaxSpinner.getMinimumSize().height));
        ajaxSpinner.setPreferredSize(new Dimension(80, ajaxSpinner.getPreferredSize().height));

        final JLabel ajaxLabel = new JLabel("AJAX Timeout (secs):");
        ajaxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Row 1: the label goes in column 0 and the spinner in column 1.
        panel.add(ajaxLabel, "0, 1");
        panel.add(ajaxSpinner, "1, 1");
    }

    /**
     * Screenshot
     */
    private void addScreenshotRow(final JPanel panel) {
        final JCheckBox screenShotCheckbox = buildCheckBox(
                "Enable Rendered Page Screen Shots",
                "Tick box if you want to be able to see a screenshot of the html pages", config.isScreenshotsEnabled(), true, event -> {
                    final JCheckBox checkBox = (JCheckBox) event.getSource();
                    config.setScreenshotsEnabled(checkBox.isSelected());
                });

        // Row 0, spanning columns 0 to 1 (the constraint reads column 1, row 1, column 2, row 2).
        panel.add(screenShotCheckbox, "0, 0, 1, 0");
    }

    /**
     * Rendered viewport size
     */
    private void addWindowSizeRow(final JPanel panel) {
        final RenderWindowSize selectedWindowSize = config.getRenderWindowSize();

        final JCheckBox renderCheckBox = createRenderCheckBox();

        final JComboBox windowSize = createComboBox(
                RenderWindowSize.values(),
                selectedWindowSize,
                UiStrings.getRenderWindowSizeToolTip(),
                item -> onWindowSizeChanged(item));
        // Zoom-scaled preferred width of 250 with zero height.
        windowSize.setPreferredSize(ZoomScaler.newDimension(250, 0));

        final JLabel vpLabel = new JLabel(UiStrings.getRenderWindowSizeName() + ":");
        vpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Row 2 holds the label, the size combo and the rotate checkbox in columns 0 to 2.
        panel.add(vpLabel, "0, 2");
        panel.add(windowSize, "1, 2");
        panel.add(renderCheckBox, "2, 2");
    }

    private JPanel createSamplePanel(final JPanel panel) {
        // The label goes in column 0, row 3 of the settings grid. The returned panel in column 1
        // is the empty container that refreshPreview fills.
        final JPanel samplePanel = new JPanel(new BorderLayout());
        final JLabel sampleLabel = new JLabel("Sample:");
        sampleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sampleLabel.setVerticalAlignment(SwingConstants.TOP);
        panel.add(sampleLabel, "0, 3");
        panel.add(samplePanel, "1, 3");
        return samplePanel;
    }

    private JSpinner createTimeoutSpinner(final int currentValue, final ChangeListener listener) {
        // The spinner runs from 1 to 60 seconds, and whether it can be edited comes from the
        // inherited editable flag.
        return newSpinner(currentValue, 1, 60, editable, listener);
    }

    private JComboBox createComboBox(final Translatable[] items,
                                     final Translatable selectedItem,
                                     final String toolTip,
                                     final ComboSelectionListener listener) {
        return buildComboBox(items, selectedItem, toolTip, editable, listener);
    }

    private void onCrawlerModeChanged(final ComboSelection item) {
        // For an unsupported render choice the config keeps its old mode, and the combo is set
        // back to the old mode's localized name.
        if ((selectedCrawlerMode(item) == CrawlerMode.RENDER) && !BrowserSupport.isRenderingSupported()) {
            // Reset mode
            item.getComboBox().setSelectedItem(config.getCrawlerMode().getLocalizedName());

            // Show notification
            if (BrowserSupport.isEnvironmentUsable()) {
                // BrowserSupport.isEnvironmentUsable decides which of the two notice texts
                // appears.
                RenderNoticeDialog.showRenderDetails(parent);
            } else {
                RenderNoticeDialog.showRenderNotice(parent);
            }

        } else {
            // Any other choice is stored, and the settings panel's visibility follows it.
            config.setCrawlerMode(selectedCrawlerMode(item));
            modePanel.setVisible(config.getCrawlerMode() == CrawlerMode.RENDER);
        }
    }

    private void onWindowSizeChanged(final ComboSelection item) {
        // The combo was built from RenderWindowSize values, so the selected value casts back to
        // that type.
        final RenderWindowSize windowSize = (RenderWindowSize) item.getSelectedValue();
        config.setRenderWindowSize(windowSize);
        refreshPreview();
    }

    private long toMillis(final long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    private int toSeconds(final long millis) {
        // Integer conversion truncates, so 5999 ms shows as 5 seconds.
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    private CrawlerMode selectedCrawlerMode(final ComboSelection item) {
        return (CrawlerMode) item.getSelectedValue();
    }

    /**
     * Update the preview with latest SpiderConfig.
     */
    private void refreshPreview() {
        // Clear the panel
        samplePanel.removeAll();

        // Image title
        String desc = " (" + config.getRenderWindowDimension().width + "x" + config.getRenderWindowDimension().height + ")";

        // Scale image for preview
        final Dimension scaledSize = scaleToFit(
                config.getRenderWindowDimension(),
                ZoomScaler.newDimension(180, 180));

        // Draw desktop...
        final BufferedImage image = new BufferedImage(scaledSize.width, scaledSize.height, BufferedImage.TYPE_INT_RGB);
        // The image has the scaled size. It is filled gray, then a white rectangle inset by one
        // pixel leaves a gray frame around a blank window.
        final Graphics g = image.getGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, scaledSize.width, scaledSize.height);

        // Draw browser window...
        final int border = 1;
        g.setColor(Color.WHITE);
        g.fillRect(border, border, scaledSize.width - (border * 2), scaledSize.height - (border * 2));

        // Draw image in panel
        final JLabel label = new JLabel(new ImageIcon(image));
        // The text shows the unscaled dimension, for example " (1024x768)", centred horizontally
        // against the icon.
        label.setForeground(Color.gray);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setText(desc);

        // samplePanel was emptied at the start, so repeated refreshes replace the preview label
        // instead of stacking new ones.
        samplePanel.add(label, BorderLayout.CENTER);
        samplePanel.updateUI();
    }

    /**
     * @return A scaled version of the supplied dimension (scaled to fit within the maximum size supplied)
     */
    private static Dimension scaleToFit(final Dimension dimension, final Dimension maximumSize) {
        // Shrinks but never enlarges, keeps the aspect ratio, and uses integer division. For
        // example, 1024x768 fitted into 180x180 becomes 180 wide and 180*768/1024 = 135 high.
        final int sourceWidth = dimension.width;
        final int sourceHeight = dimension.height;
        final int desiredWidth = maximumSize.width;
        final int desiredHeight = maximumSize.height;

        int newWidth;
        int newHeight;

        // Start with existing dimension
        newWidth = sourceWidth;
        newHeight = sourceHeight;

        if (newWidth > desiredWidth) {
            newWidth = desiredWidth;
            newHeight = (newWidth * sourceHeight) / sourceWidth;
        }
        // Runs on the result of the width clamp. A rotated 768x1024 first becomes 180x240, and
        // this step then gives 180 high and 180*768/1024 = 135 wide.
        if (newHeight > desiredHeight) {
            newHeight = desiredHeight;
            newWidth = (newHeight * sourceWidth) / sourceHeight;
        }

        return new Dimension(newWidth, newHeight);
    }
}
