/*
 * Panel that shows an indeterminate progress bar above a LogPanel of appended messages until
 * finish is called. The OK and Cancel buttons are created here but not added to this panel;
 * whoever shows the window gets them through the getters.
 */
package seo.spider.ui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class ProgressWindow extends JPanel {
    private static final long serialVersionUID = 1L;
    private transient LogPanel content;

    private JProgressBar mProgressBar;
    private JButton mOKButton;
    private JButton mCancelButton;
    public ProgressWindow() {
    	super(new BorderLayout());
    	setPreferredSize(ZoomScaler.newDimension(600, 400));
        content = new LogPanel();
        mProgressBar = new JProgressBar(0,100);
        mProgressBar.setIndeterminate(true);
        add(mProgressBar, BorderLayout.PAGE_START);
        add(content.getComponent());
        mOKButton = new JButton("OK");
        // OK stays disabled while the work runs, and finish enables it only when the work
        // succeeded.
        this.mOKButton.setEnabled(false);
        mCancelButton = new JButton("Cancel");

    }

    public void appendMessage(String aMessage)
    {
    	content.appendLog(aMessage);
    }
    
    public void finish(boolean success)
	{
		mProgressBar.setIndeterminate(false);
		mProgressBar.setValue(100);
		// With the value at 100 and the string painted, the bar shows as full with its percentage
		// text.
		mProgressBar.setStringPainted(true);
		mOKButton.setEnabled(success);
		mCancelButton.setEnabled(true);
	}

	public JButton getOKButton() {
		return mOKButton;
	}

	public JButton getCancelButton() {
		return mCancelButton;
	}
	
}
