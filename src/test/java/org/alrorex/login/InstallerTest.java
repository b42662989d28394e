/*
 * Tests Installer's start, login, logging, inactivity check, module resource and exit confirmation
 * against the local database. Logins go through TestBaza.prijavi, option dialogs are answered by
 * TestBaza.odgovori, and exits are counted by TestBaza.Izlaz instead of closing the JVM. Private
 * methods are reached through reflection.
 */
package org.alrorex.login;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.junit.Test;

public class InstallerTest {

    /**
     * Used only to open a second connection that checks what closing committed.
     */
    private static final String URL = "jdbc:postgresql://localhost:5432/alrorex";

    @Test
    public void startCitaFontIPrikazujeLogin() throws Exception {
        File props = new File(System.getProperty("user.home"), "alrorex.props");
        try (FileWriter w = new FileWriter(props)) {
            // Font name, style and size that restored() is expected to read from alrorex.props in
            // the home folder.
            w.write("fontChoice=Serif\nstyleChoice=1\nsizeChoice=17\n");
        }
        new Installer().restored();
        // The size of 17 from the file has to reach the UIManager defaults.
        assertEquals(17, UIManager.getFont("Label.font").getSize());
        // The login dialog is shown asynchronously, so the test waits up to 10 seconds for it.
        TestBaza.cekaj(() -> SwingUtilities.getWindowAncestor(Installer.panel) != null
                && SwingUtilities.getWindowAncestor(Installer.panel).isShowing());
        Window dijalog = SwingUtilities.getWindowAncestor(Installer.panel);
        assertTrue(dijalog.isShowing());
        assertNotNull(Installer.panel.getBanner());
        dijalog.dispose();
    }

    @Test
    public void prijavaAdminaIReferenta() throws Exception {
        // Login sets the menu table, the SYS authority and the update location for admin.
        assertNotNull(TestBaza.prijavi("admin", "admin"));
        assertEquals("menijava", Konekcija.uzmiTabelaMeni());
        assertEquals("SYS", Konekcija.uzmiOvlascenjeMeni());
        assertEquals("/tmp/alrorex-update", Konekcija.getMestoUpdate());
        // Logging in again as another user overwrites these values; this user gets KOR and
        // referent id 7.
        assertNotNull(TestBaza.prijavi("pera", "pera"));
        assertEquals("menijava", Konekcija.uzmiTabelaMeni());
        assertEquals("KOR", Konekcija.uzmiOvlascenjeMeni());
        assertEquals(7, Konekcija.uzmiIdReferenta());
    }

    @Test
    public void logovanjeUFajlIPonovoFont() throws Exception {
        // Both switches are turned off again in finally so that later tests run without them.
        Installer.setUkljucenLogging(1);
        Installer.setUkljucenFont(1);
        try {
            assertNotNull(TestBaza.prijavi("admin", "admin"));
        } finally {
            Installer.setUkljucenLogging(0);
            Installer.setUkljucenFont(0);
        }
        File log = new File(System.getProperty("user.home"), "alrorex.log");
        // The entry comes from UseLogger.writeLog, which MyLogger directs to alrorex.log in the
        // home folder.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Logovanje korisnika"));
    }

    @Test
    public void odbijenaPrijava() throws Exception {
        // A wrong password returns null and leaves the pane's error text.
        assertNull(TestBaza.prijavi("pera", "pogresna"));
        assertTrue(Installer.panel.getErrorMessage().startsWith("Greška pri logovanju"));
        // A user without a menu table gets a dialog, which is answered with OK so the test is not
        // blocked.
        List<String> poruke = TestBaza.odgovori(JOptionPane.OK_OPTION, () -> assertNull(TestBaza.prijavi("gost", "gost")));
        assertTrue(poruke.get(0).contains("Refernt nema tabelu"));
        // A user name of only a space is rejected with a message about the user name.
        poruke = TestBaza.odgovori(JOptionPane.OK_OPTION, () -> assertNull(TestBaza.prijavi(" ", "x")));
        assertTrue(poruke.get(0).startsWith("Korisnicko ime"));
    }

    @Test
    public void neaktivnostIskljucujePosleSata() throws Exception {
        Installer installer = TestBaza.prijavi("admin", "admin");
        assertTrue(ParametriNadzor.vratiVerziju() >= 92);
        Method provera = Installer.class.getDeclaredMethod("getDataFromDatabase");
        Method razlika = Installer.class.getDeclaredMethod("getRazlikaDatuma", Timestamp.class);
        provera.setAccessible(true);
        razlika.setAccessible(true);
        // Exit count before the checks, so later asserts compare against it.
        int izlazi = TestBaza.Izlaz.brojIzlaza;
        // prva zakazana provera se zavrsava pre novog upita programa
        Thread.sleep(1000);
        // The rollback and the new query mark the program's last activity, and the next sleep
        // makes the measured idle time greater than zero.
        Konekcija.uzmiKonekciju().rollback();
        Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT 1");
        Thread.sleep(1500);
        PrintStream out = System.out;
        ByteArrayOutputStream ispis = new ByteArrayOutputStream();
        // Captures System.out to read the idle seconds that the check prints; the old stream is
        // restored in finally.
        System.setOut(new PrintStream(ispis, true));
        try {
            provera.invoke(installer);
        } finally {
            System.setOut(out);
        }
        // meri se mirovanje od poslednjeg upita programa, a ne od same provere
        assertTrue(ispis.toString().contains(" seconds."));
        assertFalse(ispis.toString().lines().anyMatch("0 seconds."::equals));
        // Thirty minutes of inactivity does not trigger an exit.
        razlika.invoke(installer, new Timestamp(System.currentTimeMillis() - 30 * 60 * 1000L));
        assertEquals(izlazi, TestBaza.Izlaz.brojIzlaza);
        // Twenty-four and a half hours of inactivity triggers exactly one exit.
        razlika.invoke(installer, new Timestamp(System.currentTimeMillis() - (24 * 60 + 30) * 60 * 1000L));
        assertEquals(izlazi + 1, TestBaza.Izlaz.brojIzlaza);
    }

    @Test
    public void resursModula() {
        assertNotNull(new Installer().getModuleResource("org/alrorex/login/Bundle.properties"));
    }

    @Test
    public void izlazPotvrdjujeIZapisuje() throws Exception {
        TestBaza.prijavi("admin", "admin");
        Connection conn = Konekcija.uzmiKonekciju();
        // Inserts a marker row on the session connection before closing is tried.
        conn.createStatement().executeUpdate("INSERT INTO parametri_nadzor VALUES ('TEST_IZLAZ', '1')");
        Installer installer = new Installer();
        // Answering NO makes closing return false and keeps the connection open.
        TestBaza.odgovori(JOptionPane.NO_OPTION, () -> assertFalse(installer.closing()));
        assertFalse(conn.isClosed());
        // Answering YES makes closing return true and closes the connection.
        TestBaza.odgovori(JOptionPane.YES_OPTION, () -> assertTrue(installer.closing()));
        assertTrue(conn.isClosed());
        // The marker row is found and deleted from a new connection, so closing has committed the
        // insert.
        try (Connection druga = DriverManager.getConnection(URL, "admin", "admin")) {
            assertEquals(1, druga.createStatement().executeUpdate("DELETE FROM parametri_nadzor WHERE sifra = 'TEST_IZLAZ'"));
        }
    }
}
