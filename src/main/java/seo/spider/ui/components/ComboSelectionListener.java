/*
 * Callback that receives a ComboSelection: the combo box with its chosen item.
 */
package seo.spider.ui.components;

@FunctionalInterface
public interface ComboSelectionListener {

	void onSelected(ComboSelection selection);
}
