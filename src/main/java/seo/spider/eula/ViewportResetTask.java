/*
 * Runnable that moves a scroll pane's viewport to (0, 0), showing the top-left of its content.
 */
package seo.spider.eula;

import java.awt.Point;

import javax.swing.JScrollPane;

class ViewportResetTask implements Runnable {
    final JScrollPane scrollPane;

    ViewportResetTask( JScrollPane scrollPane) {

        this.scrollPane = scrollPane;
    }

    @Override
    public void run() {
        scrollPane.getViewport().setViewPosition(new Point(0, 0));


    }
}
