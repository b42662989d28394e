/*
 * Tests the menu tree built for the logged-in user and opening forms through BrowserTopComponent.
 * The admin and a regular user see different root entries, and the test checks leaf status,
 * actions and descriptions of the nodes.
 */
package org.alrorex.login;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;
import org.openide.nodes.Node;

public class MeniTest {

    /**
     * Display names in node order, so the asserts also check the order of the menu entries.
     */
    private static List<String> nazivi(Node[] cvorovi) {
        List<String> nazivi = new ArrayList<String>();
        for (Node n : cvorovi) {
            nazivi.add(n.getDisplayName());
        }
        return nazivi;
    }

    @Test
    public void meniPoKorisniku() throws Exception {
        TestBaza.prijavi("admin", "admin");
        // Passing true waits until all child nodes are created.
        Node[] koren = AlrorexMeniNodeTree.menis().getChildren().getNodes(true);
        // The admin sees three root entries, in this order.
        assertEquals(List.of("Nadzor", "Fakture", "Stari izvestaji"), nazivi(koren));
        // Nadzor is a group: it has children and no preferred action.
        assertFalse(koren[0].isLeaf());
        assertNull(koren[0].getPreferredAction());
        assertEquals("Nadzor programa", koren[0].getShortDescription());
        assertEquals(List.of("Info", "Arhiva podataka"), nazivi(koren[0].getChildren().getNodes(true)));
        // Fakture is a leaf that opens with its preferred action.
        assertTrue(koren[1].isLeaf());
        assertNotNull(koren[1].getPreferredAction());
        TestBaza.prijavi("pera", "pera");
        // The other user does not see the last root entry.
        assertEquals(List.of("Nadzor", "Fakture"), nazivi(AlrorexMeniNodeTree.menis().getChildren().getNodes(true)));
    }

    @Test
    public void otvaranjeForme() throws Exception {
        TestBaza.prijavi("admin", "admin");
        BrowserTopComponent btc = BrowserTopComponent.getBrowserComponent("Info", "login.AisPocetniFrame", "Info prozor");
        assertTrue(btc.getInstance() instanceof AisPocetniFrame);
        // The same title returns the same component even when another class is named.
        assertSame(btc, BrowserTopComponent.getBrowserComponent("Info", "nadzor.BackupBazeLocal", ""));
        btc.open();
        btc.close();
        // After close, the same title gives a new component.
        assertNotSame(btc, BrowserTopComponent.getBrowserComponent("Info", "login.AisPocetniFrame", "Info prozor"));
        // The class name with a leading space is reported as "org.alrorex.promet.Fakture", so the
        // space is dropped and the package prefix added before the class is looked up.
        List<String> poruke = TestBaza.odgovori(JOptionPane.OK_OPTION,
                () -> BrowserTopComponent.getBrowserComponent("Fakture", " promet.Fakture", ""));
        assertEquals(List.of("Nije Uradjena Klasa: org.alrorex.promet.Fakture"), poruke);
    }
}
