/*
 * Constructing this class, whatever the arguments, always throws UnsupportedOperationException.
 */
package org.alrorex.login;

import javax.swing.JPanel;

class TraziSifarnik {

    TraziSifarnik(String tabela, Class klasaDetalji, JPanel jpanelDetalji, String kolona, String uslov, boolean dozvoli) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
