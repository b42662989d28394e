package org.openswing.swing.client;

import javax.swing.JLabel;

/**
 * Stand-in for OpenSwing's LabelControl (no registry serves OpenSwing): a label whose text is set
 * through setLabel.
 */
public class LabelControl extends JLabel {

    public void setLabel(String label) {
        setText(label);
    }
}
