/*
 * Lets the user pick a saved Google account or the New Account entry, connect, disconnect or
 * delete a saved account, and shows the host's own settings below while connected. The combo box
 * and all three buttons lead into updateState, which works out each control's enabled state from
 * the connection, the tab's enabled flag and whether a connect is running. Connecting runs
 * selectAccount on a SwingWorker; its done step, back on the event thread, reloads the list,
 * rebuilds the service panel, updates the controls and tells the listener the account changed.
 */
package seo.spider.configwindows.google.service;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.google.service.GoogleService;
import seo.spider.google.service.ServiceStateListener;
import seo.spider.ui.util.ComponentEnabler;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Connects the service to a saved Google account, or signs in a new one, and then shows the
 * host's own settings for the connected account.
 */
public class GoogleServiceAccountConfigTab implements GoogleServiceFilterTab {

    private static final Logger LOG = LogManager.getLogger(GoogleServiceAccountConfigTab.class);
    private static final String NEW_ACCOUNT = "New Account";

    private final GoogleServiceConfigHost host;
    private final GoogleService service;
    private final ServiceStateListener listener;
    private final JComboBox accountBox;
    private final JButton connectButton;
    private final JButton disconnectButton;
    private final JButton removeButton;
    private final JPanel servicePanel;
    private final JComponent view;
    /**
     * Set by setTabEnabled and kept here so that every later updateState call respects it.
     */
    private boolean tabEnabled = true;
    /**
     * True only while the SwingWorker started by connect is running.
     */
    private boolean connecting = false;

    public GoogleServiceAccountConfigTab(GoogleServiceConfigHost host, GoogleService service, ServiceStateListener listener) {
        this.host = host;
        this.service = service;
        this.listener = listener;
        accountBox = GoogleServiceComboFactory.createComboBox();
        // The action listener fires while loadAccounts fills the box, so the buttons used by
        // updateState have to exist before loadAccounts is first called.
        accountBox.addActionListener(e -> updateState());
        connectButton = new JButton("Connect");
        connectButton.addActionListener(e -> connect());
        disconnectButton = new JButton("Disconnect");
        disconnectButton.addActionListener(e -> disconnect());
        removeButton = new JButton("Remove");
        removeButton.addActionListener(e -> remove());
        servicePanel = new JPanel(new BorderLayout());
        view = buildPanel();
        // Called after all buttons are built because adding items fires the listener added above.
        loadAccounts();
        showServiceTab();
        updateState();
    }

    private JComponent buildPanel() {
        // One line that fits the window: the account box gives up width to the buttons.
        JPanel accountRow = new JPanel();
        accountRow.setLayout(new BoxLayout(accountRow, BoxLayout.X_AXIS));
        accountRow.setBorder(BorderFactory.createTitledBorder("Google Account"));
        accountRow.add(new JLabel("Account"));
        accountRow.add(accountBox);
        accountRow.add(connectButton);
        accountRow.add(disconnectButton);
        accountRow.add(removeButton);

        // Row 0 is left free for the notice GoogleServiceConfigUI may add at "1, 0, 2, 0".
        double[][] size = {{ZoomScaler.scale(5), TableLayout.FILL, ZoomScaler.scale(5)},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}};
        JPanel panel = new JPanel(new TableLayout(size));
        panel.add(accountRow, "1, 1");
        panel.add(servicePanel, "1, 2");
        return panel;
    }

    /**
     * Saved accounts first, then the entry that signs in a new one. The connected account is
     * selected.
     */
    private void loadAccounts() {
        // Clearing the box fires updateState with no selection, which then leaves connect and
        // remove disabled.
        accountBox.removeAllItems();
        for (Object name : service.getAccountConfigStore().listAccountNames()) {
            accountBox.addItem(name);
        }
        // Placed last, so with no saved accounts it is the first item added and becomes the
        // selection.
        accountBox.addItem(NEW_ACCOUNT);
        if (service.isConnected()) {
            accountBox.setSelectedItem(service.getCurrentAccount());
        }
    }

    private void updateState() {
        boolean connected = service.isConnected();
        // While connected only Disconnect is enabled; while a connect runs or the tab is disabled,
        // nothing is.
        boolean idle = tabEnabled && !connecting;
        accountBox.setEnabled(idle && !connected);
        connectButton.setEnabled(idle && !connected && accountBox.getSelectedItem() != null);
        disconnectButton.setEnabled(idle && connected);
        // Remove also needs a saved account selected, never the New Account entry.
        removeButton.setEnabled(idle && !connected && accountBox.getSelectedItem() != null
                && !NEW_ACCOUNT.equals(accountBox.getSelectedItem()));
    }

    private void showServiceTab() {
        servicePanel.removeAll();
        if (service.isConnected()) {
            // A fresh component each time, because the host builds a new one from the current
            // account on every call.
            servicePanel.add(host.createServiceTab().buildComponent(), BorderLayout.CENTER);
        }
        // The panel's children change after it is on screen, so it must be laid out and painted
        // again.
        servicePanel.revalidate();
        servicePanel.repaint();
    }

    /**
     * Signing in a new account opens the system browser and waits for the user, so it runs off the
     * event thread.
     */
    private void connect() {
        final String selected = (String) accountBox.getSelectedItem();
        // Null tells selectAccount to sign in a new account instead of using a saved one.
        final String account = NEW_ACCOUNT.equals(selected) ? null : selected;
        connecting = true;
        // Disables every control until done runs.
        updateState();
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                service.selectAccount(account);
                return null;
            }

            @Override
            protected void done() {
                connecting = false;
                try {
                    get();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    LOG.warn("Failed to connect to " + selected, e.getCause());
                    JOptionPane.showMessageDialog(view, "Failed to connect: " + e.getCause().getMessage(),
                            "Google Account", JOptionPane.ERROR_MESSAGE);
                }
                // Reloaded so the list matches the store after signing in and the connected
                // account is selected.
                loadAccounts();
                showServiceTab();
                updateState();
                // Runs whether or not the connect worked.
                listener.onAccountChanged();
            }
        }.execute();
    }

    private void disconnect() {
        // After the refresh, the service panel and controls follow isConnected; the listener hears
        // a credential change, not an account change.
        service.refresh();
        showServiceTab();
        updateState();
        listener.onCredentialChanged();
    }

    private void remove() {
        String selected = (String) accountBox.getSelectedItem();
        LOG.info("Removing account " + selected);
        // Remove is only enabled for a saved account while disconnected, so selected is always a
        // real saved name here.
        service.getAccountConfigStore().deleteAccount(selected);
        loadAccounts();
        updateState();
    }

    @Override
    public JComponent getComponent() {
        return view;
    }

    @Override
    public String getTitle() {
        return "User Account";
    }

    @Override
    public String getDescription() {
        return "The Google account to fetch data with";
    }

    @Override
    public void setTabEnabled(boolean enabled) {
        tabEnabled = enabled;
        updateState();
        // Reaches the host's own controls inside the service panel as well.
        ComponentEnabler.setEnabled(servicePanel, enabled);
    }
}
