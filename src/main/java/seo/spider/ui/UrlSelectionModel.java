package seo.spider.ui;

import java.awt.Point;
import java.util.List;

/**
 * The URLs selected in a results view.
 */
public interface UrlSelectionModel {

	/**
	 * @return the selected SpiderURLs, in view order
	 */
	List getSelectedUrls();

	void clearSelection();

	/**
	 * Selects the row under the point (in the view's coordinates), unless it is already selected.
	 */
	void selectAt(Point point);
}
