/*
 * Builds a ListTableView over a SpiderURLList on the event thread and checks that its table's
 * columns track the list's contents after the list is cleared and refilled.
 */
package seo.spider.ui.list;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seo.spider.data.SpiderURL;
import seo.spider.display.H2DisplayStrategy;
import seo.spider.results.SpiderURLList;
import seo.spider.ui.ClearableTextField;
import uk.co.mivotor.utils.prefs.PreferencesFactory;

class ListTableViewTest {

    @Test
    void columnsFollowTheListAfterAClear(@TempDir Path prefs) throws Exception {
        // Lets the view be built without a display; preferences are kept in the temporary folder.
        System.setProperty("java.awt.headless", "true");
        PreferencesFactory.setFilePath(prefs.toString());
        SpiderURLList list = new SpiderURLList(new H2DisplayStrategy());
        ListTableView view = new ListTableView(new ClearableTextField("Search", 20), null, null, null, new JLabel(), "test");
        SwingUtilities.invokeAndWait(() -> view.createTableView(list, null));
        list.addUrl(page("/a", "One", "Two"));
        // A URL with two H2s gives 6 columns.
        SwingUtilities.invokeAndWait(() -> assertEquals(6, view.table.getColumnCount()));
        list.clear();
        list.addUrl(page("/b", "One"));
        SwingUtilities.invokeAndWait(() -> {
            JTable table = view.table;
            // After the clear and one URL with one H2, the column count must equal the list's URL
            // count.
            assertEquals(list.getUrls().size(), table.getColumnCount());
            for (int c = 0; c < table.getColumnCount(); c++) {
                // The values are not checked; these calls need only run without throwing for every
                // column of row 0.
                table.getColumnName(c);
                table.getColumnClass(c);
                table.getValueAt(0, c);
            }
        });
    }

    private static SpiderURL page(String path, String... h2s) {
        SpiderURL url = new SpiderURL("http://127.0.0.1" + path);
        for (String h2 : h2s) {
            url.addH2(h2);
        }
        return url;
    }
}
