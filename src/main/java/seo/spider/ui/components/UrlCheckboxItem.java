package seo.spider.ui.components;

import java.util.function.Consumer;

/**
 * A URL with a check box, as shown by JCheckboxListView. The change listener gets the new state.
 */
public class UrlCheckboxItem {

	private final String url;
	private boolean checked;
	private Consumer<Boolean> changeListener = v -> { };

	public UrlCheckboxItem(String url, boolean checked) {
		this.url = url;
		this.checked = checked;
	}

	public String getUrl() {
		return url;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChangeListener(Consumer<Boolean> changeListener) {
		this.changeListener = changeListener;
	}

	void toggle() {
		checked = !checked;
		changeListener.accept(checked);
	}

	@Override
	public String toString() {
		return url;
	}
}
