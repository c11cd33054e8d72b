package seo.spider.configwindows;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderUserAgentConfig;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * The User-Agent header, the program's default or typed, and the name looked up in robots.txt.
 * The values are written to the config only when the user presses OK.
 */
public class UserAgentConfigDialog extends AbstractConfigPanel {

    private final SpiderUserAgentConfig userAgentConfig;
    private JComboBox userAgent;
    private JTextField robotsUserAgent;

    private UserAgentConfigDialog(SpiderConfig spiderConfig) {
        super(spiderConfig);
        userAgentConfig = spiderConfig.getPersistableState().mUserAgentConfig;
    }

    public static void show(Component parent, SpiderConfig spiderConfig) {
        UserAgentConfigDialog dialog = new UserAgentConfigDialog(spiderConfig);
        if (JOptionPane.showConfirmDialog(parent, dialog.buildPanel(), UiStrings.getMenuConfigurationHttpHeaderUserAgent(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // The editor holds the typed text even before the combo commits it.
            dialog.userAgentConfig.setUserAgent((String) dialog.userAgent.getEditor().getItem());
            dialog.userAgentConfig.setRobotsUserAgent(dialog.robotsUserAgent.getText());
        }
    }

    @Override
    List buildComponents(Component parent) {
        userAgent = new JComboBox(new String[] {UserAgentDefaults.getDefaultUserAgent()});
        userAgent.setEditable(true);
        userAgent.setSelectedItem(userAgentConfig.getUserAgent());
        userAgent.setEnabled(editable);
        robotsUserAgent = new JTextField(userAgentConfig.getRobotsUserAgent());
        robotsUserAgent.setEnabled(editable);
        // The default brings its robots.txt name; a typed user agent leaves the name as it is.
        userAgent.addActionListener(e -> {
            if (userAgent.getSelectedIndex() == 0) {
                robotsUserAgent.setText(UserAgentDefaults.getDefaultRobotsUserAgent());
            }
        });
        return Arrays.asList(newLabel("User Agent"), userAgent, newLabel("Robots User Agent"), robotsUserAgent);
    }
}
