/*
 * Copies a string to, and reads a string from, the system clipboard through the AWT toolkit. The
 * exceptions caught here are shown to the user in an error dialog over the given parent component
 * and logged as warnings instead of being passed to the caller. A failed paste returns an empty
 * string.
 */
package seo.spider.ui;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClipboardUtils {

    private static final Logger logger = LogManager.getLogger(ClipboardUtils.class.getName());

    private ClipboardUtils() {
        // Utility class constructor
    }

    public static void copyToClipboard(Component parent, String text) {
        StringSelection selection = new StringSelection(text);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            // The selection is also passed as its own clipboard owner, which works because
            // StringSelection implements ClipboardOwner.
            clipboard.setContents(selection, selection);
        } catch (IllegalStateException itse) {
            JOptionPane.showMessageDialog(parent, "Failed to write to clipboard: " + itse.getMessage(),
                    "Cipboard Write Failed", JOptionPane.ERROR_MESSAGE);
            logger.warn("Failed to write to clipboard " + itse, itse);
        }
    }

    public static String pasteFromClipboard(Component parent) {
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            // Asks for text in the string flavour, so a clipboard that holds no text ends in the
            // caught UnsupportedFlavorException.
            return (String) clipboard.getData(DataFlavor.stringFlavor);
        } catch (IllegalStateException | UnsupportedFlavorException | IOException | HeadlessException ex) {
            JOptionPane.showMessageDialog(parent, "Failed to read from clipboard: " + ex.getMessage(),
                    "Cipboard Read Failed", JOptionPane.ERROR_MESSAGE);
            logger.warn("Failed to read from clipboard " + ex, ex);
        }
        // Reached only after a caught failure, so the caller gets the same value as for empty
        // clipboard text.
        return "";
    }
}
