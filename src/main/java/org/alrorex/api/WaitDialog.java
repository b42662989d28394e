/*
 * Shows one shared undecorated, non-modal dialog with a single message label, centered on the
 * screen. setPoruka can be called before or after showDialog because the label is static and
 * reused.
 */
package org.alrorex.api;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * A small non-modal window with a message, shown while something loads.
 */
public class WaitDialog {

    private static JDialog dialog;
    private static final JLabel poruka = new JLabel();

    public static void setPoruka(String tekst) {
        poruka.setText(tekst);
    }

    public static void showDialog() {
        // The dialog is built once on the first show and reused after that, so the border and the
        // label are added only once.
        if (dialog == null) {
            dialog = new JDialog();
            dialog.setUndecorated(true);
            poruka.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
            dialog.add(poruka);
        }
        // pack runs on every show so that the dialog's size follows the label's current text.
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    public static void hideDialog() {
        // Calling hide before any show does nothing.
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }
}
