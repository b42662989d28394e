package org.openswing.swing.client;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;

/**
 * Stand-in for OpenSwing's LinkButton (no registry serves OpenSwing): a button drawn as a link;
 * a click fires its action listeners.
 */
public class LinkButton extends JButton {

    public LinkButton() {
        setBorderPainted(false);
        setContentAreaFilled(false);
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void setLabel(String label) {
        setText("<html><u>" + label + "</u></html>");
    }
}
