/*
 * Edits proxy settings through an enable checkbox plus address and port fields, writing each
 * change straight into ProxyConfig2. The checkbox sets the stored enabled flag and also turns the
 * four address and port widgets on or off. An edit to either text field saves both values, parsing
 * the port as an integer. The top label tells the user a restart is needed for changes to take
 * effect.
 */
package seo.spider.configwindows;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.ProxyConfig2;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class SpiderProxyConfigUI extends JPanel implements ItemListener,
		DocumentListener {

	private static final Logger LOGGER = LogManager
			.getLogger(SpiderProxyConfigUI.class.getName());

	private static final long serialVersionUID = 1L;

	private transient ProxyConfig2 config;

	private JCheckBox mEnabledCheckBox;

	private JTextField mAddressTextField;

	private JLabel mAddressLabel;

	private JTextField mPortTextField;

	private JLabel mPortLabel;

	public SpiderProxyConfigUI(ProxyConfig2 config) {
		// Three rows: the restart notice, the checkbox, and the two-by-two address and port grid.
		super(new GridLayout(3, 1));
		setPreferredSize(ZoomScaler.newDimension(300, 130));
		this.config = config;
		add(new JLabel("<html>Please <b>Restart</b> for your change to take effect.</html>"));
		// Both the checkbox and the fields must exist before updateFieldStates runs at the end of
		// the constructor. That call sets the initial enabled state of the fields from the
		// checkbox.
		addEnabledCheckBox(this);
		addAddressAndPortFields(this);

		updateFieldStates();
	}

	private void addEnabledCheckBox(JPanel mainPanel) {
		mEnabledCheckBox = new JCheckBox("User Proxy Server");
		// The box is ticked from the config before the listener is added, so restoring the value
		// does not call config.setEnabled.
		mEnabledCheckBox.setSelected(config.isEnabled2());
		mEnabledCheckBox.addItemListener(this);
		mainPanel.add(mEnabledCheckBox);
	}

	private void addAddressAndPortFields(JPanel mainPanel) {
		JPanel panel = new JPanel(new GridLayout(2, 2));

		mAddressLabel = new JLabel("Address");
		mAddressLabel.setToolTipText("The IP adddress or DNS name of your proxy");
		panel.add(mAddressLabel);

		// Both fields get their text before the listeners are attached, so filling them does not
		// trigger saveSettings.
		mAddressTextField = new JTextField(config.getAddress2());
		mAddressTextField.getDocument().addDocumentListener(this);
		mAddressTextField.setToolTipText("The IP adddress or DNS name of your proxy");
		panel.add(mAddressTextField);

		mPortLabel = new JLabel("Port");
		mPortLabel.setToolTipText("The port your proxy server is listening on for connections");
		panel.add(mPortLabel);
		
		mPortTextField = new JTextField(Integer.toString(config.getPort2()));
		mPortTextField.getDocument().addDocumentListener(this);
		mPortTextField.setToolTipText("The port your proxy server is listening on for connections");
		panel.add(mPortTextField);

		mainPanel.add(panel);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only the checkbox updates the config, but widget states are refreshed for any item
		// event.
		if (e.getItemSelectable() == mEnabledCheckBox) {
			config.setEnabled(mEnabledCheckBox.isSelected());
		}

		updateFieldStates();
	}

	private void updateFieldStates() {
		boolean selected = mEnabledCheckBox.isSelected();

		mAddressLabel.setEnabled(selected);
		mAddressTextField.setEnabled(selected);

		mPortTextField.setEnabled(selected);
		mPortLabel.setEnabled(selected);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		saveSettings();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		saveSettings();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		saveSettings();
	}

	/**
	 * Saves the address first, then parses the port. If the port text is not an int, such as an
	 * empty field during retyping or "80a", the exception is logged. The address is still saved
	 * and the stored port stays as it was.
	 */
	private void saveSettings() {
		try {
			config.setAddress(mAddressTextField.getText());
			config.setPort(Integer.parseInt(mPortTextField.getText()));
		} catch (NumberFormatException ex) {
			LOGGER.info("User did not enter a valid number, " + ex.toString());
		}
	}

}
