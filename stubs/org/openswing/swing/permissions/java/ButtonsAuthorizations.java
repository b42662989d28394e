package org.openswing.swing.permissions.java;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for OpenSwing's ButtonsAuthorizations (no registry serves OpenSwing): the insert, edit
 * and delete rights of each function id.
 */
public class ButtonsAuthorizations {

    private final Map<String, boolean[]> ovlascenja = new HashMap<String, boolean[]>();

    public void addButtonAuthorization(String functionId, boolean insert, boolean edit, boolean delete) {
        ovlascenja.put(functionId, new boolean[]{insert, edit, delete});
    }
}
