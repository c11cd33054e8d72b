/*
 * Shows the EULA text in a read-only, word-wrapped text area inside a scroll pane, inside a modal
 * option dialog with accept and reject buttons. A viewport reset is queued on the Swing event
 * queue before the dialog opens, because showOptionDialog blocks until the user chooses.
 */
package seo.spider.eula;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import uk.co.mivotor.utils.eula.EulaCheckerUI;
import uk.co.mivotor.utils.swing.ZoomScaler;

public class EulaDialog implements EulaCheckerUI {
    private final Component parent;

    public EulaDialog(Component parent) {
        this.parent = parent;
    }


    @Override
    public boolean askThemToAccept(String title, String eulaText, String acceptText, String rejectText) {
        JTextArea eula = new JTextArea(100, 100);
        eula.setText(eulaText);

        eula.setEditable(false);
        eula.setColumns(100);
        eula.setLineWrap(true);
        eula.setWrapStyleWord(true);

        JScrollPane textScroll = new JScrollPane(eula);

        textScroll.setPreferredSize(ZoomScaler.newDimension(500, 500));

        // With line wrap on and no horizontal bar, text wraps to the viewport width and scrolls
        // only vertically.
        textScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        showInScrollPane(textScroll);

        Object[] options = new Object[]{acceptText, rejectText};

        // showOptionDialog returns the index of the chosen option, and 0 is acceptText. Reject (1)
        // and closing the window (-1) both return false. The initial value options[1] makes reject
        // the default button.
        return JOptionPane.showOptionDialog(parent, textScroll, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == 0;
    }

    // scrolls the text back to the top once the dialog is shown
    private void showInScrollPane(JScrollPane scrollPane) {
        SwingUtilities.invokeLater(new ViewportResetTask( scrollPane));

    }




}
