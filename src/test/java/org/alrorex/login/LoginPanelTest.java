/*
 * Tests LoginPanel's dialog buttons and SimplePasswordStore: OK logs in and opens the menu and
 * browser windows, Cancel triggers an exit, and passwords are kept in alrorex.pwd in the home
 * folder. The store is checked for first-write-wins behaviour, owner-only file permissions and
 * recovery from an empty or damaged file.
 */
package org.alrorex.login;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXLoginPane;
import org.junit.Test;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;

public class LoginPanelTest {

    @Test
    public void okOtvaraMeniIInfoProzorCancelIzlazi() throws Exception {
        // The login fills Installer.panel with a pane that is wired to the login service.
        TestBaza.prijavi("admin", "admin");
        LoginPanel panel = Installer.panel;
        // The panel needs a window ancestor, because the status listener calls pack or dispose on
        // it.
        JDialog dijalog = new JDialog();
        dijalog.add(panel);
        DialogDescriptor dd = panel.createDialogDescriptor();
        panel.setUserName("admin");
        panel.setPassword("admin".toCharArray());
        // Sends the OK button event on the event dispatch thread, which starts the login through
        // the button listener.
        SwingUtilities.invokeAndWait(() -> dd.getButtonListener().actionPerformed(
                new ActionEvent(NotifyDescriptor.OK_OPTION, 0, null)));
        // The login runs asynchronously, so the status is polled for up to 10 seconds.
        TestBaza.cekaj(() -> panel.getStatus() == JXLoginPane.Status.SUCCEEDED);
        TestBaza.cekaj(() -> BrowserTopComponent.getDefault().isOpened());
        assertTrue(AlrorexTopComponent.findInstance().isOpened());
        assertTrue(BrowserTopComponent.getDefault().isOpened());
        int izlazi = TestBaza.Izlaz.brojIzlaza;
        // Setting CANCEL as the value fires the descriptor's listener, which calls exit once;
        // Izlaz counts the call.
        dd.setValue(NotifyDescriptor.CANCEL_OPTION);
        assertEquals(izlazi + 1, TestBaza.Izlaz.brojIzlaza);
    }

    @Test
    public void pamtiLozinke() {
        // nanoTime keeps the user name unique, so earlier runs cannot leave a stored password for
        // it.
        String korisnik = "korisnik" + System.nanoTime();
        SimplePasswordStore store = new SimplePasswordStore();
        assertTrue(store.set(korisnik, null, "prva".toCharArray()));
        // A second set for the same user returns false and keeps the first password.
        assertFalse(store.set(korisnik, null, "druga".toCharArray()));
        // A new store reads "prva" back, so the password was written to the file.
        assertArrayEquals("prva".toCharArray(), new SimplePasswordStore().get(korisnik, null));
        store.removeUserPassword(korisnik);
        // After removal, get returns an empty array, not null.
        assertEquals(0, new SimplePasswordStore().get(korisnik, null).length);
    }

    @Test
    public void fajlLozinkiSamoZaVlasnikaIOstecenFajl() throws Exception {
        Path fajl = Paths.get(System.getProperty("user.home"), "alrorex.pwd");
        new SimplePasswordStore().set("vlasnik" + System.nanoTime(), null, "tajna".toCharArray());
        // The password file must be readable and writable by its owner only.
        assertEquals(PosixFilePermissions.fromString("rw-------"), Files.getPosixFilePermissions(fajl));
        // An empty file reads as no password for any user.
        Files.write(fajl, new byte[0]);
        assertEquals(0, new SimplePasswordStore().get("pera", null).length);
        // After the file is overwritten with four bytes, set still succeeds.
        Files.write(fajl, new byte[]{(byte) 0xAC, (byte) 0xED, 0, 5});
        assertTrue(new SimplePasswordStore().set("pera", null, "pera".toCharArray()));
    }
}
