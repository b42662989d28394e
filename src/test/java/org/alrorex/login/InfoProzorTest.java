/*
 * Tests the info frame and the browser component after logging in as admin: the label for the
 * inactivity period, the update message area, copying resources to the temp folder, and the backup
 * question that opens the archive panel. Parameters are changed directly in parametri_nadzor and
 * rolled back afterwards, and private Swing fields are read through TestBaza.polje.
 */
package org.alrorex.login;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.alrorex.api.Konekcija;
import org.alrorex.nadzor.BackupBazeLocal15;
import org.junit.Before;
import org.junit.Test;

public class InfoProzorTest {

    private Connection conn;

    /**
     * Runs before every test, so each test starts with a fresh admin login and its connection in
     * conn.
     */
    @Before
    public void prijava() throws Exception {
        TestBaza.prijavi("admin", "admin");
        conn = Konekcija.uzmiKonekciju();
    }

    /**
     * Changes one parameter on the shared connection; the tests that call it undo the change with
     * conn.rollback().
     */
    private void postavi(String sifra, String vrednost) throws Exception {
        PreparedStatement stmt = conn.prepareStatement("UPDATE parametri_nadzor SET vrednost = ? WHERE sifra = ?");
        stmt.setString(1, vrednost);
        stmt.setString(2, sifra);
        stmt.executeUpdate();
    }

    @Test
    public void periodIskljucenja() throws Exception {
        // Pairs of stored value and expected label number: a stored -1 is shown as 1, while 0 and
        // 3 are shown as they are.
        String[][] slucajevi = {{"-1", "1"}, {"0", "0"}, {"3", "3"}};
        for (String[] s : slucajevi) {
            postavi("ISK_PROG", s[0]);
            // A new frame is built for each case, so the label reflects the value just stored.
            JLabel labela = (JLabel) TestBaza.polje(new AisPocetniFrame(), "jLabelIsklProg");
            assertEquals("Neaktivan program se isklju\u010duje posle: " + s[1] + " sata", labela.getText());
        }
        conn.rollback();
    }

    @Test
    public void porukaZaUpdate() throws Exception {
        File mesto = Files.createTempDirectory("update").toFile();
        Konekcija.setMestoUpdate(mesto.getPath());
        AisPocetniFrame bez = new AisPocetniFrame();
        JScrollPane oblast = (JScrollPane) TestBaza.polje(bez, "jScrollPanePoruka");
        // cekaj polls for up to 10 seconds, so an area that hides late still passes.
        TestBaza.cekaj(() -> !oblast.isVisible());
        assertFalse(oblast.isVisible());
        Files.write(new File(mesto, "report.txt").toPath(), "Nova verzija".getBytes());
        // Records, for each text insert, whether it happened on the event dispatch thread.
        List<Boolean> naEdt = new ArrayList<Boolean>();
        // panel se pravi na EDT, pa upis poruke ne moze stici pre slusaoca
        FutureTask<JTextArea> pravljenje = new FutureTask<JTextArea>(() -> {
            JTextArea oblastPoruke = (JTextArea) TestBaza.polje(new AisPocetniFrame(), "jTextAreaPoruka");
            oblastPoruke.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    naEdt.add(SwingUtilities.isEventDispatchThread());
                }

                public void removeUpdate(DocumentEvent e) {
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
            return oblastPoruke;
        });
        // Waits until the frame is built and the listener is attached before the test goes on.
        SwingUtilities.invokeAndWait(pravljenje);
        JTextArea poruka = pravljenje.get();
        TestBaza.cekaj(() -> poruka.getText().length() > 0);
        assertEquals("Nova verzija", poruka.getText());
        // Exactly one insert was seen, and it ran on the event dispatch thread.
        assertEquals(List.of(true), naEdt);
    }

    @Test
    public void osvezavanjeResursaUTempFolder() throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        File folder = Files.createTempDirectory("osvezi").toFile();
        // The temp folder is redirected so the copied files can be checked in isolation; finally
        // puts the old value back even when the click fails.
        System.setProperty("java.io.tmpdir", folder.getPath());
        try {
            ((JButton) TestBaza.polje(new AisPocetniFrame(), "jButton1")).doClick();
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
        // The click is expected to copy both the resource XML and the report file under the
        // redirected temp folder.
        assertTrue(new File(folder, "xml-alrorex/Resources_sr.xml").isFile());
        assertTrue(new File(folder, "JasperTempAis/JasperKlijent").isFile());
    }

    @Test
    public void backupPitanjeOtvaraArhivu() throws Exception {
        // Sets the parameter that makes the constructor ask about a backup; the YES answer then
        // opens the archive component.
        postavi("BACK_BAZA", "2");
        // The constructor is private, so it is called through reflection.
        Constructor<BrowserTopComponent> c = BrowserTopComponent.class.getDeclaredConstructor();
        c.setAccessible(true);
        List<String> poruke = TestBaza.odgovori(JOptionPane.YES_OPTION, () -> c.newInstance());
        // The rollback runs right after construction so the changed parameter does not reach later
        // tests.
        conn.rollback();
        assertTrue(poruke.get(0).contains("Da li radite backup baze podataka"));
        // Looks up the already open component by its title and checks that it holds the PostgreSQL
        // 15 backup panel.
        BrowserTopComponent arhiva = BrowserTopComponent.getBrowserComponent("Arhiva podataka", "", "");
        assertTrue(arhiva.isOpened());
        assertTrue(arhiva.getInstance() instanceof BackupBazeLocal15);
        arhiva.close();
    }
}
