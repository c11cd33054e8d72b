package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ClearFieldKeyListener implements KeyListener {

	final ClearableTextField owner;
	
	ClearFieldKeyListener(ClearableTextField owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Track whether the last key pressed was Enter.
		owner.mTextCommited = e.getKeyCode() == KeyEvent.VK_ENTER;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Text has already changed by key release, so the button's visibility follows the field's
		// current contents.
		boolean isTextEmpty = owner.mTextField.getText().isEmpty();
		owner.mClearButton.setVisible(! isTextEmpty);
		// Only an emptied field notifies the listener here. Non-empty text is not sent from this
		// listener.
		if ((owner.actionListener != null) 
			&& isTextEmpty) {
			// Note. This may result in repeated calls
			// e.g. repeated calls for backspace key.
			owner.mTextCommited = true;
			owner.actionListener.actionPerformed(
				new ActionEvent(owner.mTextField, ActionEvent.ACTION_PERFORMED, ""));
		}
	}
}
