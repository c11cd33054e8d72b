/*
 * Builds the login panel shown when a proxy or a website asks for credentials: an HTML message
 * naming the requesting host sits above a two-by-two grid of username and password fields. Every
 * edit to either field at once pushes both current values to the CredentialSink, so the sink
 * follows the text on screen with no separate confirm step in this panel. The first focus event on
 * the panel or the password field moves keyboard focus to the username field, and a flag stops
 * this from happening again.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.auth.AuthenticationRequestData;
import seo.spider.auth.CredentialSink;

public class SpiderAuthenticationPrompt extends JPanel implements FocusListener, DocumentListener {
    private static final Logger logger = LogManager.getLogger(SpiderAuthenticationPrompt.class.getName());
    private static final long serialVersionUID = 1L;
    
    /**
     * Supplies the host for the message and the text for the log line; the constructor calls
     * methods on it, so it must not be null.
     */
    private transient AuthenticationRequestData request;
    /**
     * Receives the username and password on every document change in either field.
     */
    private transient CredentialSink sink;

    /**
     * Becomes true once focus has been moved to the username field, so later focus events leave
     * the user's chosen field alone.
     */
    private boolean mFocusSet;
    
    private JTextField mUsernameTextField;
    private JLabel mUsernameLabel;
    private JPasswordField mPasswordField;
    private JLabel mPasswordLabel;
    
    public enum Requester {
        PROXY, WEBSITE
    };
    
    public SpiderAuthenticationPrompt(AuthenticationRequestData request, Requester requester, CredentialSink sink) {
        super();
        
        setLayout(new BorderLayout(0, 10));
        
        this.request = request;
        this.sink = sink;
        
        this.mFocusSet = false;
        
        // addRequestMessage reads request.getHost(), so request has to be assigned above before
        // this call.
        addRequestMessage(this, requester);
        
        addCredentialFields(this);
        
        setRequestFocusEnabled(true);
        
        logger.info("Asking user for authentication " + request.toString());
        
        addFocusListener(this);
        // mPasswordField exists only after addCredentialFields has run, so this registration must
        // come after it.
        mPasswordField.addFocusListener(this);
    }
    
    /**
     * PROXY gives the prefix "The Proxy " and any other value, null included, gives "The website
     * "; the lines about crawled sites and cancel are added only for WEBSITE. For WEBSITE and host
     * example.com the text starts "The website example.com is requesting login details."
     */
    private void addRequestMessage(JPanel panel, Requester requester) {
        StringBuilder message = new StringBuilder();
        
        if (requester == Requester.PROXY) {
            message.append("The Proxy ");
        } else {
            message.append("The website ");
        }
                
        message.append(request.getHost());
        message.append(" is requesting login details.<br /><br />");
        
        if (requester == Requester.WEBSITE) {
            message.append("This is either the site currently crawled,<br />");
            message.append("or an external link from the site being crawled.<br /><br />");
            message.append("If you do not wish to crawl this password protected area,"
                + " click cancel.<br /><br />");
        }
        
        message.append("Please note, this is not a login for the SEO Spider.<br />");

        panel.add(new HtmlPane(message.toString(), this), BorderLayout.PAGE_START);
    }
    
    private void addCredentialFields(JPanel panel) {
        // GridLayout fills row by row, so the add order below places the username label and field
        // in the first row and the password pair in the second.
        JPanel addPanel = new JPanel(new GridLayout(2, 2));
        
        mUsernameLabel = new JLabel("Username");
        mUsernameLabel.setToolTipText("Username to use for authentication");
        addPanel.add(mUsernameLabel);
        
        mUsernameTextField = new JTextField();
        mUsernameTextField.getDocument().addDocumentListener(this);
        mUsernameTextField.setToolTipText("Username to use for authentication");
        addPanel.add(mUsernameTextField);
        
        mPasswordLabel = new JLabel("Password");
        mPasswordLabel.setToolTipText("Password to use for authentication");
        addPanel.add(mPasswordLabel);
        
        mPasswordField = new JPasswordField();
        mPasswordField.getDocument().addDocumentListener(this);
        mPasswordField.setToolTipText("Password to use for authentication");
        addPanel.add(mPasswordField);

        panel.add(addPanel, BorderLayout.PAGE_END);
    }
    
    /**
     * All three document callbacks (attribute change, insert, remove) lead to the same push, so
     * typing, deleting and pasting all update the sink.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        pushCredentials();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        pushCredentials();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        pushCredentials();
    }
    
    /**
     * Both values are sent on each change, not only the edited one, so the sink always receives a
     * matching pair; the password char array is turned into a String here.
     */
    private void pushCredentials() {
        sink.setUsername(mUsernameTextField.getText());
        sink.setPassword(new String(mPasswordField.getPassword()));
    }

    /**
     * Fires for focus on the panel itself or on the password field; only the first such event
     * moves focus to the username field.
     */
    @Override
    public void focusGained(FocusEvent e) {
        if (!mFocusSet) {
            mUsernameTextField.requestFocusInWindow();
            mFocusSet = true;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {        
    }


}
