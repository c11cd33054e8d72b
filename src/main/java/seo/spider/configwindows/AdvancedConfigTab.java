/*
 * Lays out the advanced crawl options as seven checkboxes followed by three labelled spinners.
 * Each widget reads its starting value from SpiderCrawlConfig and is bound to the matching setter.
 * Every widget is enabled by the editable flag; none uses the licensed flag.
 */
package seo.spider.configwindows;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import seo.spider.config.SpiderConfig;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * How the crawl treats responses: cookies, memory, redirects, noindex and canonical directives,
 * srcset, timeouts and retries.
 */
public class AdvancedConfigTab extends AbstractConfigPanel {

    /**
     * The base constructor captures the crawl config and the licence state; nothing else is set up
     * here.
     */
    public AdvancedConfigTab(SpiderConfig spiderConfig) {
        super(spiderConfig);
    }

    /**
     * Runs on each buildPanel call and makes fresh widgets that read the config's current values.
     */
    @Override
    List buildComponents(Component parent) {
        // List order is the top-to-bottom order in the tab. Each spinner's SpinnerNumberModel
        // requires its start value to lie within min and max, or the constructor throws
        // IllegalArgumentException. So a stored response timeout of 0, below its minimum of 1,
        // stops the tab from being built. Retries and redirects accept 0.
        return Arrays.asList(
                buildCheckBox("Allow Cookies", "Accept cookies the site sets during the crawl", config.isCookiesEnabled(), editable,
                        e -> config.setAllowCookies(isChecked(e))),
                buildCheckBox("Pause on High Memory Usage", "Pause the crawl when memory runs low", config.isPauseOnHighMemory(), editable,
                        e -> config.setPauseOnHighMemoryUsage(isChecked(e))),
                buildCheckBox("Always Follow Redirects", "Follow redirects even where the crawl would not otherwise go", config.shouldFollowRedirects(), editable,
                        e -> config.setFollowRedirects(isChecked(e))),
                buildCheckBox("Respect noindex", "Leave pages marked noindex out of the results", config.isRespectNoindex(), editable,
                        e -> config.setRespectNoindex(isChecked(e))),
                buildCheckBox("Respect Canonical", "Leave canonicalised pages out of the results", config.isRespectCanonical(), editable,
                        e -> config.setRespectCanonical(isChecked(e))),
                buildCheckBox(UiStrings.getConfigurationAdvancedRespectRelNextPrev(), "", config.isRespectRelNextPrev(), editable,
                        e -> config.setRespectRelNextPrev(isChecked(e))),
                buildCheckBox(UiStrings.getConfigurationAdvancedExtractImgSrcSet(), "", config.isExtractImgSrcSet(), editable,
                        e -> config.setExtractImgSrcSet(isChecked(e))),
                createSpinnerRow("Response Timeout (secs)", config.getResponseTimeout(), 1, Integer.MAX_VALUE,
                        e -> config.setResponseTimeoutInSeconds(spinnerValue(e))),
                createSpinnerRow("5XX Response Retries", config.getMaxRetries(), 0, Integer.MAX_VALUE,
                        e -> config.setMax5xxRetries(spinnerValue(e))),
                createSpinnerRow("Max Redirects to Follow", config.getMaxRedirects(), 0, Integer.MAX_VALUE,
                        e -> config.setMaxRedirects(spinnerValue(e))));
    }

    /**
     * The label sits on the left and glue pushes the spinner to the right edge, as in
     * createCheckBoxRow.
     */
    private JPanel createSpinnerRow(String title, int value, int min, int max, ChangeListener listener) {
        JPanel row = newHorizontalBox();
        row.add(newLabel(title));
        row.add(Box.createHorizontalGlue());
        // newSpinner caps the spinner's width and height and enables it only when editable is set.
        row.add(newSpinner(value, min, max, editable, listener));
        return row;
    }
}
