/*
 * Panel for entering a username and licence key, backed by a LicenceDialogEngine that receives
 * this panel as its LicenceDialogUI. Every edit to either field builds a LicenceInfo from both
 * fields and hands it to the engine to write and re-check. The UI callbacks update the fields, the
 * HTML status pane and the reboot label, or show an error dialog when the licence file could not
 * be updated.
 */
package seo.spider.ui;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import uk.co.mivotor.utils.dialogs.content.LicenceDialogEngine;
import uk.co.mivotor.utils.dialogs.content.LicenceDialogLinks;
import uk.co.mivotor.utils.dialogs.content.LicenceDialogUI;
import uk.co.mivotor.utils.licencing.LicenceInfo;
import uk.co.mivotor.utils.licencing.LicenceProductConfig;
import uk.co.mivotor.utils.swing.ZoomScaler;
import uk.co.mivotor.utils.utils.SystemInfo;

public class LicenceDialog
	extends JPanel
	implements DocumentListener, LicenceDialogUI
{

	private static final long serialVersionUID = 1L;
	private final Component mParentComponent;
	private final JTextField mUsername;
	private final JTextField mLicenceKey;
	private final HtmlPane mKeyStatus;
	private final JLabel mRebootLabel;
	private final transient LicenceDialogEngine engine;

	public LicenceDialog(Component parentComponent, SystemInfo systemInfo, LicenceProductConfig licenceProductConfig, LicenceDialogLinks licenceDialogLinks)
	{
		// Six rows, one for each component added below: username label, username field, key label,
		// key field, status pane and reboot label.
		super(new GridLayout(6,1));
		setPreferredSize(ZoomScaler.newDimension(350, 180));
		mParentComponent = parentComponent;
		engine = new LicenceDialogEngine(this, systemInfo, licenceProductConfig, licenceDialogLinks);
		add(new JLabel(engine.getUsernameLabel()));
		mUsername = new JTextField();
		add(mUsername);
		add(new JLabel(engine.getLicenceKeyLabel()));
		mLicenceKey = new JTextField();
		add(mLicenceKey);

		mKeyStatus = new HtmlPane("", this);
		add(mKeyStatus);
		mRebootLabel = new JLabel("");
		add(mRebootLabel);

		engine.initDisplay();

		// The document listeners are attached only after initDisplay, so text set during it does
		// not trigger a save. The explicit saveLicence call below then writes the values once.
		mUsername.getDocument().addDocumentListener(this);
		mLicenceKey.getDocument().addDocumentListener(this);
		saveLicence();
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		saveLicence();
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		saveLicence();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		saveLicence();
	}

	/**
	 * Runs on every insertion or removal in either field, so each keystroke rewrites the licence
	 * through the engine.
	 */
	final private void saveLicence()
	{
		LicenceInfo licenceInfo = new LicenceInfo(mUsername.getText(), mLicenceKey.getText());
		engine.writeLicenceFileAndUpdateStatus(licenceInfo);

	}

	@Override
	public void setLicenceInfo(LicenceInfo licenceInfo)
	{
		// setText fires this panel's document listeners, so filling the fields here also triggers
		// saveLicence.
		mUsername.setText(licenceInfo.getUsername());
		mLicenceKey.setText(licenceInfo.getLicenceKey());
	}

	@Override
	public void setKeyStatus(String status)
	{
		mKeyStatus.setText(status);
	}

	@Override
	public void setRebootStatus(String status)
	{
		mRebootLabel.setText(status); 
	}

	@Override
	public void failedToUpdateLicenceFile(String string, String errMsg)
	{
		// errMsg becomes the dialog body, rendered in an HtmlPane, and string is used as the
		// window title.
		HtmlPane htmlPane = new HtmlPane(errMsg, mParentComponent);
		JOptionPane.showMessageDialog(mParentComponent, htmlPane, string, JOptionPane.ERROR_MESSAGE);
	}

}
