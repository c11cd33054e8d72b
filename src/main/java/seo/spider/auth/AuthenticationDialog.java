/*
 * Asks the user for login credentials in a modal Swing option dialog and holds what the prompt
 * hands back. run() checks the shared AuthenticationHistory first and shows the dialog only if
 * this request data has not been cancelled before, then records whether Cancel was chosen. The
 * embedded prompt receives this object as its CredentialSink, so the username and password arrive
 * through setUsername and setPassword while the dialog is open. getCredentials is meant to be read
 * after run() returns.
 */
package seo.spider.auth;

import java.awt.Component;
import java.awt.event.HierarchyListener;
import java.net.PasswordAuthentication;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.ui.SpiderAuthenticationPrompt;

/** Authentication Dialog */
public class AuthenticationDialog implements Runnable, CredentialSink      
{
    private static final Logger logger = LogManager.getLogger(AuthenticationDialog.class.getName());

    private final Component mParent;
    private final AuthenticationHistory mHistory;
    private final AuthenticationRequestData mRequestData;
    private final SpiderAuthenticationPrompt.Requester mRequester;
    /**
     * Both start as empty strings so getCredentials can always build a result, even when the
     * dialog is skipped or the prompt never supplies a value.
     */
    private String mUsername;
    private String mPassword;
    private boolean mCancelled;

    public AuthenticationDialog(Component parent, AuthenticationHistory history, 
            AuthenticationRequestData requestData, boolean requestingProxy) {
        mParent = parent;
        mHistory = history;
        mRequestData = requestData;
        mRequester = requestingProxy 
            ? SpiderAuthenticationPrompt.Requester.PROXY 
            : SpiderAuthenticationPrompt.Requester.WEBSITE;
        mUsername = "";
        mPassword = "";
        mCancelled = false;
    }

    /**
     * Option index 1 is "Cancel". Closing the window returns JOptionPane.CLOSED_OPTION (-1), which
     * is recorded as not cancelled.
     */
    @Override
    public void run() {
        if (mHistory.shouldPrompt(mRequestData)) {
            int result = showDialog();
            mCancelled = (result == 1);
            mHistory.setCancelled(mRequestData, mCancelled);
            logger.info("User clicked " + result + " they cancelled: " + mCancelled);
        }
    }

    /**
     * Returns the index of the chosen option: 0 for "Log In" and 1 for "Cancel". "Log In" is the
     * default button.
     */
    private int showDialog() {
        Object[] options = { "Log In", "Cancel" };

        SpiderAuthenticationPrompt prompt = 
            new SpiderAuthenticationPrompt(mRequestData, mRequester, this);
        installFocusListener(prompt);
        return JOptionPane.showOptionDialog(mParent, prompt,
                "Authentication Required", JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    }

    private static void installFocusListener(SpiderAuthenticationPrompt prompt) {
        HierarchyListener listener = new RequestFocusOnShowListener();
        prompt.addHierarchyListener(listener);
    }

    //
    // CredentialSink interface implementation
    //

    @Override
    public void setUsername(String username) {
        mUsername = username;
    }

    @Override
    public void setPassword(String password) {
        mPassword = password;
    }

    /** Gets Password Authentication object for user response */
    public PasswordAuthentication getCredentials() {
        return new PasswordAuthentication(mUsername, mPassword.toCharArray());
    }
}
