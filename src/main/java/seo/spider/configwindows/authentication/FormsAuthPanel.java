/*
 * Builds the forms based authentication tab: a list of sites whose login cookies are stored in the
 * forms config, with Add and Remove buttons. Add asks for a login URL and opens the login browser
 * on it. On OK it moves the browser's cookies into the config and lists the site with its path
 * stripped. Remove drops the selected site from the list and its cookies from the config. When the
 * browser engine can't render, or the full version is off, the tab is disabled and a notice says
 * why.
 */
package seo.spider.configwindows.authentication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.HierarchyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.AuthCookie;
import seo.spider.config.SpiderConfig;
import seo.spider.docs.DocumentationLinks;
import seo.spider.normalize.UrlNormalizer;
import seo.spider.spider.render.BrowserSupport;
import seo.spider.ui.Describable;
import seo.spider.ui.HtmlPane;
import seo.spider.ui.util.ComponentEnabler;
import seo.spider.ui.util.ListChangeListener;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;

class FormsAuthPanel {

    private static final Logger log = LogManager.getLogger(FormsAuthPanel.class);

    private final SpiderConfig config;
    private final BrowserLogin authBrowser;
    private final Describable context;
    private final JPanel panel;

    private FormsAuthPanel(final SpiderConfig config, final Describable context) {
        this.config = config;
        this.context = context;
        this.panel = buildPanel();
        // The panel must be built first because it is the login browser's parent. authBrowser
        // stays null when rendering isn't supported.
        this.authBrowser = BrowserSupport.isRenderingSupported() ? new BrowserLogin(panel, this.config) : null;
        if (authBrowser != null) {
            // The login browser lives as long as the dialog that shows this tab.
            panel.addHierarchyListener(e -> {
                // Fires when the panel stops being displayable, such as when its dialog closes,
                // and releases the browser at that point.
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !panel.isDisplayable()) {
                    authBrowser.dispose();
                }
            });
        }
    }

    public static JPanel create(final SpiderConfig config, final Describable context) {
        return new FormsAuthPanel(config, context).panel;
    }

    /**
     * p holds the warning at its bottom plus any notices, and sits above the list inside
     * bodyPanel, which is what is returned. Both notices can appear together: the licence notice
     * takes p's top and the rendering notice takes its center.
     */
    private JPanel buildPanel() {
        JPanel p = new JPanel(new BorderLayout(ZoomScaler.scale(10), ZoomScaler.scale(10)));
        HtmlPane helpText = new HtmlPane(
                "<font color=red>WARNING!</font> Potential data loss. If you log into a website and then crawl it, the SEO Spider will click every link on the page; this includes links to add or delete data. See <a href = \""
                        + DocumentationLinks.getExcludeGuideUrl() + "\">here</a> for information on our exclude feature",
                p);
        p.add(helpText, BorderLayout.PAGE_END);

        JPanel listPanel = buildListPanel();
        JPanel bodyPanel = new JPanel(new BorderLayout(ZoomScaler.scale(10), ZoomScaler.scale(10)));
        // If scale(15) returns 15, the side and bottom insets are 15 and the top inset is 7 after
        // integer division.
        int border = ZoomScaler.scale(15);
        bodyPanel.setBorder(new EmptyBorder(border / 2, border, border, border));
        bodyPanel.add(p, BorderLayout.PAGE_START);
        bodyPanel.add(listPanel, BorderLayout.CENTER);
        if (!BrowserSupport.isRenderingSupported()) {
            ComponentEnabler.setEnabledRecursively(bodyPanel, false);
            String msg = BrowserSupport.isEnvironmentUsable()
                    ? "The Chromium engine the SEO Spider uses doesn't support Compatibility Mode for Windows XP and "
                            + "earlier, please disable compatibility mode for the SEO Spider."
                    : "The Chromium engine the SEO Spider uses doesn't support this operating system, so forms based "
                            + "authentication is unavailable";
            p.add(new JLabel("<html>" + msg + "<html>"), BorderLayout.CENTER);
        }
        if (!config.isFullVersionEnabled()) {
            ComponentEnabler.setEnabledRecursively(bodyPanel, false);
            p.add(new JLabel(UiStrings.getConfigurationLicencedUsersOnly()), BorderLayout.PAGE_START);
        }
        bodyPanel.setPreferredSize(ZoomScaler.newDimension(500, 400));
        return bodyPanel;
    }

    private JPanel buildListPanel() {
        JList list = createList();
        JScrollPane listScrollPane = new JScrollPane(list);
        listScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        listScrollPane.setPreferredSize(ZoomScaler.newDimension(400, list.getPreferredScrollableViewportSize().height));
        listScrollPane.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(210, 210, 210)));

        JPanel buttons = createButtonPanel(list);
        buttons.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        buttons.setBackground(new Color(250, 250, 250));

        JPanel listUi = new JPanel(new BorderLayout());
        listUi.setBorder(BorderFactory.createEtchedBorder());
        listUi.add(listScrollPane, BorderLayout.CENTER);
        listUi.add(buttons, BorderLayout.PAGE_END);
        return listUi;
    }

    private JList createList() {
        DefaultListModel model = new DefaultListModel();
        // Each stored cookie's URL is reduced by stripPath and duplicates are dropped, so a site
        // with several cookies appears once.
        config.getAuthConfigs()
                .getFormsAuthConfig()
                .getCookies()
                .stream()
                .map(e -> stripPath(e.getUrl()))
                .distinct()
                .forEach(model::addElement);

        JList list = new JList(model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(10);
        return list;
    }

    private JPanel createButtonPanel(final JList urls) {
        final DefaultListModel model = (DefaultListModel) urls.getModel();
        JButton addButton = new JButton("Add");
        addButton.addActionListener(e -> addUrl(model));

        final JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(e -> removeSelected(urls));
        // Remove starts enabled only when the list has entries, and the data listener keeps it in
        // step on every add or remove.
        removeButton.setEnabled(!model.isEmpty());

        model.addListDataListener((ListChangeListener) () -> removeButton.setEnabled(!model.isEmpty()));

        JPanel buttons = new JPanel(new BorderLayout(10, 10));
        buttons.add(addButton, BorderLayout.LINE_START);
        buttons.add(removeButton, BorderLayout.LINE_END);
        return buttons;
    }

    private void addUrl(final DefaultListModel model) {
        // The prompt is prefilled with the context's description. Only an OK result stores
        // cookies. The listed URL is where the browser ended, not the one typed: a login page that
        // redirects to another host lists that host.
        if (promptAndLogin(context.getDescription())) {
            List<AuthCookie> cookies = authBrowser.takeCookies();
            config.getAuthConfigs().getFormsAuthConfig().addCookies(cookies);
            model.addElement(stripPath(authBrowser.getUrl()));
        }
    }

    private void removeSelected(final JList urlList) {
        // Does nothing when no row is selected (-1). Cookies are removed by the listed string,
        // which is the stripped form shown in the list.
        int idx = urlList.getSelectedIndex();
        if (idx != -1) {
            DefaultListModel model = (DefaultListModel) urlList.getModel();
            String url = (String) model.getElementAt(idx);
            model.remove(idx);
            config.getAuthConfigs().getFormsAuthConfig().removeCookies(url);
        }
    }

    /**
     * Asks again while the input is empty, keeping the previous entry as the default. Cancel gives
     * null, which skips the browser and returns false.
     */
    private boolean promptAndLogin(final String fromUrl) {
        String input = fromUrl;
        // keep asking until a url is entered or the dialog is cancelled
        do {
            input = JOptionPane.showInputDialog(panel, "Please enter the login url", input);
        } while (input != null && input.isEmpty());

        boolean success = false;
        if (input != null) {
            success = (authBrowser.show(input) == JOptionPane.OK_OPTION);
        }
        return success;
    }

    /**
     * Logs a warning and returns null when the URL can't be parsed.
     */
    private String stripPath(String urlString) {
        String result = null;
        try {
            result = UrlNormalizer.stripPath(new URL(urlString)).toString();
        } catch (MalformedURLException e) {
            log.warn("Malformed URL removing path " + e, e);
        }
        return result;
    }
}
