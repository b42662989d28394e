package org.alrorex.api;

import java.util.Collections;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class SetUIFont {

    /**
     * Every font in the UIManager defaults becomes the given font.
     */
    public static void setUIFont(FontUIResource font) {
        // The keys are copied into a list first, so put does not change the enumeration being
        // walked.
        for (Object kljuc : Collections.list(UIManager.getDefaults().keys())) {
            // Only UIResource fonts are replaced. Fonts set explicitly on components stay as they
            // are.
            if (UIManager.get(kljuc) instanceof FontUIResource) {
                UIManager.put(kljuc, font);
            }
        }
    }
}
