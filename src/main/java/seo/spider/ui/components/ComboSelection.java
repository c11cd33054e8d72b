package seo.spider.ui.components;

import javax.swing.JComboBox;

import uk.co.mivotor.utils.utils.Translatable;

/**
 * A choice made in a combo box that shows the localized names of items, with the item chosen.
 */
public class ComboSelection {

	private final JComboBox comboBox;
	private final Translatable[] items;

	public ComboSelection(JComboBox comboBox, Translatable[] items) {
		this.comboBox = comboBox;
		this.items = items;
	}

	public JComboBox getComboBox() {
		return comboBox;
	}

	/**
	 * The item at the selected row, or null when nothing is selected.
	 */
	public Translatable getSelectedValue() {
		int index = comboBox.getSelectedIndex();
		return index < 0 ? null : items[index];
	}
}
