package seo.spider.configwindows;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderFilterWatermarkConfig;
import seo.spider.ui.UIModeConfig;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Builds the settings for the length and size thresholds held by SpiderFilterWatermarkConfig, as
 * three titled groups of spinners. Each spinner writes its value straight into the watermark
 * config on every change. The title and description groups each have a pixel row and a character
 * row, and each of those rows has Min and Max spinners. The Other group lists single maximums and
 * is hidden unless the UI options say to show other preferences. The layout boxes, labels,
 * spinners, rowHeight and the licence flag come from AbstractConfigPanel.
 */
public class WatermarkConfigPanel extends AbstractConfigPanel {
    private final UIModeConfig uiOptions;
    private final SpiderFilterWatermarkConfig watermarkConfig;

    public WatermarkConfigPanel(SpiderConfig spiderConfig, UIModeConfig uiOptions) {
        super(spiderConfig);

        this.uiOptions = uiOptions;
        // Holds the filter watermark config from the persistable state itself, so spinner changes
        // update it directly.
        this.watermarkConfig = spiderConfig.getPersistableState().mFilterWaterMarksConfig;
    }

    @Override
    List buildComponents(Component configFrame) {
        return Arrays.asList(
                createPageTitlePanel(),
                createMetaDescriptionPanel(),
                createOtherPanel()
        );
    }

    private JPanel createPageTitlePanel() {
        // The same box factory is used by all three groups, not only the page title group.
        JPanel panel = createPageTitleWidthPanel_Box();
        panel.setBorder(BorderFactory.createTitledBorder("Page Title Width"));

        panel.add(createPageTitleWidthPanel());
        panel.add(createPageTitleCharsPanel());

        return panel;
    }

    private JPanel createPageTitleWidthPanel() {
        JPanel minPanel = createLabelledSpinner("Min", watermarkConfig.getTitleMinPixels(), 0, 10000, e -> watermarkConfig.setTitleMinPixels(spinnerValue(e)));
        JPanel maxPanel = createLabelledSpinner("Max", watermarkConfig.getTitleMaxPixels(), 0, 10000, e -> watermarkConfig.setTitleMaxPixels(spinnerValue(e)));

        JPanel spinnerPanel = createRow(minPanel, maxPanel);
        JLabel label = newLabel("Pixels");

        JPanel panel = newHorizontalBox();
        panel.add(label);
        // The glue takes up the spare width, keeping the label at the left and the spinners at the
        // right.
        panel.add(Box.createHorizontalGlue());
        panel.add(spinnerPanel);

        return panel;
    }

    private JPanel createPageTitleCharsPanel() {
        JPanel minPanel = createLabelledSpinner("Min", watermarkConfig.getTitleMinCharacters(), 0, 10000, e -> watermarkConfig.setTitleMinCharacters(spinnerValue(e)));
        JPanel maxPanel = createLabelledSpinner("Max", watermarkConfig.getTitleMaxCharacters(), 0, 10000, e -> watermarkConfig.setTitleMaxCharacters(spinnerValue(e)));

        JPanel spinnerPanel = createRow(minPanel, maxPanel);
        JLabel label = newLabel("Characters");

        JPanel panel = newHorizontalBox();
        panel.add(label);
        panel.add(Box.createHorizontalGlue());
        panel.add(spinnerPanel);

        return panel;
    }

    private JPanel createMetaDescriptionPanel() {
        JPanel panel = createPageTitleWidthPanel_Box();
        panel.setBorder(BorderFactory.createTitledBorder("Meta Description Width"));

        panel.add(createMetaDescWidthPanel());
        panel.add(createMetaDescCharsPanel());

        return panel;
    }

    private JPanel createMetaDescWidthPanel() {
        JPanel minPanel = createLabelledSpinner("Min", watermarkConfig.getDescriptionMinPixels(), 0, 10000, e -> watermarkConfig.setDescriptionMinPixels(spinnerValue(e)));
        JPanel maxPanel = createLabelledSpinner("Max", watermarkConfig.getDescriptionMaxPixels(), 0, 10000, e -> watermarkConfig.setDescriptionMaxPixels(spinnerValue(e)));

        JPanel spinnerPanel = createRow(minPanel, maxPanel);
        JLabel label = newLabel("Pixels");

        JPanel panel = newHorizontalBox();
        panel.add(label);
        panel.add(Box.createHorizontalGlue());
        panel.add(spinnerPanel);

        return panel;
    }

    private JPanel createMetaDescCharsPanel() {
        JPanel minPanel = createLabelledSpinner("Min", watermarkConfig.getDescriptionMinCharacters(), 0, 10000, e -> watermarkConfig.setDescriptionMinCharacters(spinnerValue(e)));
        JPanel maxPanel = createLabelledSpinner("Max", watermarkConfig.getDescriptionMaxCharacters(), 0, 10000, e -> watermarkConfig.setDescriptionMaxCharacters(spinnerValue(e)));

        JPanel spinnerPanel = createRow(minPanel, maxPanel);
        JLabel label = newLabel("Characters");

        JPanel panel = newHorizontalBox();
        panel.add(label);
        panel.add(Box.createHorizontalGlue());
        panel.add(spinnerPanel);

        return panel;
    }

    private JPanel createOtherPanel() {
        JPanel panel = createPageTitleWidthPanel_Box();
        panel.setBorder(BorderFactory.createTitledBorder("Other"));
        // Visibility is read only when the panel is built; a later change to the UI option does
        // not show or hide the group.
        panel.setVisible(uiOptions.getShowOtherPreferences());

        panel.add(createMaxUriLengthPanel());
        panel.add(createMaxH1Panel());
        panel.add(createMaxH2Panel());
        panel.add(createMaxAltTextPanel());
        panel.add(createMaxImageSizePanel());

        return panel;
    }

    private JPanel createMaxUriLengthPanel() {
        return createSpinnerRow("Max URI Length Chars", watermarkConfig.getUriMaxCharacters(), 0, 10000,
                e -> watermarkConfig.setUriMaxCharacters(spinnerValue(e)));
    }

    private JPanel createMaxH1Panel() {
        return createSpinnerRow("Max H1 Length Chars", watermarkConfig.getH1MaxCharacters(), 0, 10000,
                e -> watermarkConfig.setH1MaxCharacters(spinnerValue(e)));
    }

    private JPanel createMaxH2Panel() {
        return createSpinnerRow("Max H2 Length Chars", watermarkConfig.getH2MaxCharacters(), 0, 10000,
                e -> watermarkConfig.setH2MaxCharacters(spinnerValue(e)));
    }

    private JPanel createMaxAltTextPanel() {
        return createSpinnerRow("Max Image Alt Text Chars", watermarkConfig.getImageAltTextMaxCharacters(), 0, 10000,
                e -> watermarkConfig.setImageAltTextMaxCharacters(spinnerValue(e)));
    }

    private JPanel createMaxImageSizePanel() {
        return createSpinnerRow("Max Image Size Kilobytes", watermarkConfig.getImageMaxSizeKiloBytes(), 0, 10000,
                e -> watermarkConfig.setImageMaxSizeKiloBytes(spinnerValue(e)));
    }

    /**
     * horizontal box with small horizontal spaces between elements
     */
    private JPanel createRow(JPanel... subPanels) {
        // Places a 10-unit scaled strut only between panels, so two panels give panel, strut,
        // panel, with no strut at either end.
        JPanel row = newHorizontalBox();
        // Caps the height at rowHeight while keeping the box's own maximum width, so the row does
        // not grow taller than one line.
        row.setMaximumSize(new Dimension(row.getMaximumSize().width, rowHeight));
        for (int i = 0; i < subPanels.length; i++) {
            row.add(subPanels[i]);
            if (i != subPanels.length - 1) {
                row.add(Box.createHorizontalStrut(ZoomScaler.scale(10)));
            }
        }

        return row;
    }

    private JPanel createSpinnerRow(String title, int value, int min, int max, ChangeListener listener) {
        // All spinners take the panel's licence flag, so unlicensed users cannot edit any
        // threshold.
        JSpinner spinner = newSpinner(value, min, max, licensed, listener);
        JLabel label = newLabel(title);

        JPanel panel = newHorizontalBox();
        panel.add(label);
        panel.add(Box.createHorizontalGlue());
        panel.add(spinner);

        return panel;
    }

    private JPanel createLabelledSpinner(String title, int value, int min, int max, ChangeListener listener) {
        JSpinner spinner = newSpinner(value, min, max, licensed, listener);
        // The width of 100 is not passed through ZoomScaler, unlike the strut widths in this
        // class.
        setFixedWidth(spinner, 100);

        JLabel label = newLabel(title);

        JPanel panel = newHorizontalBox();
        panel.add(label);
        panel.add(Box.createHorizontalStrut(ZoomScaler.scale(5)));
        panel.add(spinner);

        return panel;
    }

    /**
     * Sets maximum, minimum and preferred width to the same value while keeping each current
     * height, so a layout that honours these sizes gives the component exactly that width.
     */
    private void setFixedWidth(Component c, int width) {
        c.setMaximumSize(new Dimension(width, c.getMaximumSize().height));
        c.setMinimumSize(new Dimension(width, c.getMinimumSize().height));
        c.setPreferredSize(new Dimension(width, c.getPreferredSize().height));
    }
}
