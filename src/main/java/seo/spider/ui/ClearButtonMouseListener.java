/*
 * Gives the clear button of a ClearableTextField its behaviour by reading and writing the owner's
 * fields directly. A click empties the text field, hides the button, marks the text as committed
 * and, when an action listener is set, fires an action event with an empty command as though the
 * empty text had been entered. The other mouse events only change the button's background, border
 * and opacity to show hover and press feedback.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;

class ClearButtonMouseListener implements MouseListener {

	final ClearableTextField owner;
	
	ClearButtonMouseListener(ClearableTextField owner) {
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		owner.mTextField.setText("");
		owner.mClearButton.setVisible(false);
		owner.mTextCommited = true;
		if (owner.actionListener != null) {
			owner.actionListener.actionPerformed(
				new ActionEvent(owner.mTextField, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Press feedback is shown only while there is text to clear.
		if (owner.mTextField.getText().isEmpty() == false) {
			owner.mClearButton.setBackground(ClearableTextField.MEDIUM_BLUE);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		owner.mClearButton.setBackground(ClearableTextField.LIGHT_BLUE);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (owner.mTextField.getText().isEmpty() == false) {
			owner.mClearButton.setBackground(ClearableTextField.LIGHT_BLUE);
		    owner.mClearButton.setBorder(BorderFactory.createLineBorder(ClearableTextField.DARK_BLUE));  
		    owner.mClearButton.setOpaque(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Matches the field's own background and drops the border and opacity set in mouseEntered.
		owner.mClearButton.setBackground(owner.mTextField.getBackground());
	    owner.mClearButton.setBorder(null);
	    owner.mClearButton.setOpaque(false);
	}
}
