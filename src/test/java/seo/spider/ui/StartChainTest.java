package seo.spider.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import seo.spider.config.PersistentConfig;
import seo.spider.eula.ConfigEulaDataAccess;
import seo.spider.ui.menu.ViewModeMenu;
import seo.spider.util.AppDirectories;

/**
 * The start job: SEOSpiderUI.main runs its whole start chain (bootstrap, main window, EULA,
 * licence and browser checks, then the command line), so a "-c URL" start ends with the main
 * window showing that URL's crawl. It runs in its own JVM, since the start chain installs process
 * wide handlers, and needs a display (Xvfb).
 */
class StartChainTest {

	@Test
	void startChainShowsMainWindowAndCrawlsCommandLineUrl(@TempDir Path home) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display, e.g. Xvfb");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = (path.equals("/latest") ? "1.0"
					: "<html><head><title>Page " + path + "</title></head><body><a href=\"/next.html\">next</a></body></html>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", path.equals("/latest") ? "text/plain" : "text/html");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			List<String> command = new ArrayList<>();
			command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
			command.add("-Duser.home=" + home);
			command.add("-Dupdatechecker.url=" + base + "/latest");
			command.add("-cp");
			command.add(System.getProperty("java.class.path"));
			command.add(Child.class.getName());
			command.add(base + "/");
			Path output = home.resolve("child.out");
			Process child = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output.toFile()).start();
			assertTrue(child.waitFor(150, TimeUnit.SECONDS), "start did not finish");
			String out = new String(Files.readAllBytes(output), StandardCharsets.UTF_8);
			assertEquals(0, child.exitValue(), out);
			assertTrue(out.contains("MAIN WINDOW File Mode Configuration Bulk Export Reports Sitemaps Licence Help"), out);
			assertTrue(out.contains("CRAWLED " + base + "/next.html"), out);
			assertTrue(out.contains("MODE Spider"), out);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Run in the child JVM: accepts the EULA as a user would have, starts the program with "-c URL"
	 * and reports the window's menus and the crawled addresses.
	 */
	public static final class Child {

		public static void main(String[] args) throws Exception {
			Files.createDirectories(Paths.get(new AppDirectories().getBaseDirectory()));
			new ConfigEulaDataAccess(new PersistentConfig()).userAcceptedCurrentVersion();
			// The last session ended in List mode; "-c" crawls in Spider mode and the Mode menu says so.
			new UiConfig(new PersistentConfig()).setMode(ViewModeMenu.listViewLabel);
			SEOSpiderUI.main(new String[] { "-c", args[0] });
			AtomicReference<String> report = new AtomicReference<>();
			long deadline = System.currentTimeMillis() + 120_000;
			while (report.get() == null && System.currentTimeMillis() < deadline) {
				Thread.sleep(500);
				SwingUtilities.invokeAndWait(() -> report.set(describeWindow()));
			}
			System.out.println(report.get());
			System.exit(report.get() == null ? 1 : 0);
		}

		/**
		 * @return the menus and the first results table's addresses, once that table has two rows
		 */
		private static String describeWindow() {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof SEOSpiderUI && frame.isShowing()) {
					JMenuBar bar = ((SEOSpiderUI) frame).getJMenuBar();
					StringBuilder sb = new StringBuilder("MAIN WINDOW");
					for (int i = 0; i < bar.getMenuCount(); i++) {
						sb.append(' ').append(bar.getMenu(i).getText());
					}
					for (Component item : bar.getMenu(1).getMenuComponents()) {
						if (((JMenuItem) item).isSelected()) {
							sb.append("\nMODE ").append(((JMenuItem) item).getText());
						}
					}
					JTable table = firstTable(((SEOSpiderUI) frame).getContentPane(), Tabs.class);
					if (table != null && table.getRowCount() >= 2) {
						for (int row = 0; row < table.getRowCount(); row++) {
							sb.append("\nCRAWLED ").append(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
						}
						return sb.toString();
					}
				}
			}
			return null;
		}

		private static JTable firstTable(Component c, Class<?> within) {
			// The row number table beside it has a single column.
			if (c instanceof JTable && ((JTable) c).getColumnCount() > 1 && SwingUtilities.getAncestorOfClass(within, c) != null
					&& c.isShowing()) {
				return (JTable) c;
			}
			if (c instanceof Container) {
				for (Component child : ((Container) c).getComponents()) {
					JTable table = firstTable(child, within);
					if (table != null) {
						return table;
					}
				}
			}
			return null;
		}
	}
}
