/*
 * Declares what a results view offers on top of its listener callbacks: building its table
 * component for a URL list and mode, loading data, refreshing, sorting, and reading or changing
 * the row selection.
 */
package seo.spider.ui;

import java.util.List;

import javax.swing.JLayeredPane;

import seo.spider.results.SpiderURLList;

/**
 * Interface for a view that displays results.
 */
public interface ResultsView extends ResultsViewListener {
  JLayeredPane createTableView(SpiderURLList spiderURLs, final UIModeConfig ms);

  void setTableData(final SpiderURLList list, final UIModeConfig modeSettings);

  void refreshView();

  void clearSelection();

  void selectAll();

  int getRowCount();

  int getSelectedCount();

  void sortRows();

  List getSelectedUrls();
}
