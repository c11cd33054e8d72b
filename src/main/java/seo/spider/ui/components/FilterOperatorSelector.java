package seo.spider.ui.components;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import uk.co.mivotor.utils.utils.Translatable;

/**
 * A combo box over a fixed set of values, e.g. the constants of an enum. Translatable values show
 * their localized names.
 */
public class FilterOperatorSelector<T> {

	private final JComboBox<T> comboBox;

	public FilterOperatorSelector(T[] items) {
		comboBox = new JComboBox<>(new DefaultComboBoxModel<>(items));
		comboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Object text = value instanceof Translatable ? ((Translatable) value).getLocalizedName() : value;
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
	}

	public JComboBox<T> getComboBox() {
		return comboBox;
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	public void setSelectedItem(Object item) {
		comboBox.setSelectedItem(item);
	}

	/**
	 * Replaces the values. The selection is kept when the new values contain it, otherwise the
	 * first value is selected.
	 */
	public void setItems(T[] items) {
		Object selected = comboBox.getSelectedItem();
		comboBox.setModel(new DefaultComboBoxModel<>(items));
		comboBox.setSelectedItem(selected);
		if (comboBox.getSelectedIndex() < 0 && items.length > 0) {
			comboBox.setSelectedIndex(0);
		}
	}
}
