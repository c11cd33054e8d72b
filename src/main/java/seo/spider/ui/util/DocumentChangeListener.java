package seo.spider.ui.util;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener for code that only needs to know that the text changed, in any way.
 */
@FunctionalInterface
public interface DocumentChangeListener extends DocumentListener {

	void onChange();

	@Override
	default void insertUpdate(DocumentEvent e) {
		onChange();
	}

	@Override
	default void removeUpdate(DocumentEvent e) {
		onChange();
	}

	@Override
	default void changedUpdate(DocumentEvent e) {
		onChange();
	}
}
