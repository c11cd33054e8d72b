/*
 * Connects a menu item to exporting one fixed link report, passing the request captured at
 * construction to the exporter on every click.
 */
package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import seo.spider.reports.LinkReportRequest;
import seo.spider.ui.ReportExporter;

public class ReportActionListener
		implements ActionListener
{

	private final ReportExporter handler;
	private final LinkReportRequest report;

	public ReportActionListener(ReportExporter handler, LinkReportRequest report) {
		this.handler = handler;
		this.report = report;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		handler.exportLinkReport(report);
	}

}
