/*
 * Checks ParametriNadzor's lookups against the test database after login, its update report
 * fallback, and RetreiveFileStream's file copy.
 */
package org.alrorex.api;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.alrorex.login.TestBaza;
import org.junit.Test;

public class ParametriNadzorTest {

    @Test
    public void citanjeParametara() throws Exception {
        // Login stores the connection in Konekcija, which getStringVrednost needs.
        TestBaza.prijavi("pera", "pera");
        assertEquals("/tmp/alrorex-update", ParametriNadzor.getStringVrednost("UPD_SHAPP"));
        // An unknown code gives null from both lookups instead of an exception.
        assertNull(ParametriNadzor.getStringVrednost("NEMA_SIFRE"));
        assertNull(ParametriNadzor.getIntegerVrednost("NEMA_SIFRE"));
        // The stored text is trimmed and parsed, so a negative value comes through as -1.
        assertEquals(Integer.valueOf(-1), ParametriNadzor.getIntegerVrednost("ISK_PROG"));
    }

    @Test
    public void izvestajZaUpdate() throws Exception {
        // With no update location set, the text is returned without touching the disk.
        Konekcija.setMestoUpdate(null);
        assertTrue(ParametriNadzor.kontrolaUpdateReport().startsWith("Nema informacija"));
        File mesto = Files.createTempDirectory("update").toFile();
        Konekcija.setMestoUpdate(mesto.getPath());
        // An existing folder without report.txt falls into the IOException branch and still starts
        // with "Nema informacija".
        assertTrue(ParametriNadzor.kontrolaUpdateReport().startsWith("Nema informacija"));
        Files.write(new File(mesto, "report.txt").toPath(), "Nova verzija".getBytes());
        assertEquals("Nova verzija", ParametriNadzor.kontrolaUpdateReport());
    }

    @Test
    public void kopiranjeFajla() throws Exception {
        // create(true) resolves paths against the working directory, so "xml/JasperKlijent" is
        // read from the project folder.
        RetreiveFileStream.create(true);
        // The "novi" folder does not exist yet, so copyFile has to create it.
        File folder = new File(Files.createTempDirectory("kopija").toFile(), "novi");
        RetreiveFileStream.copyFile("xml/JasperKlijent", folder.getPath());
        assertArrayEquals(Files.readAllBytes(new File("xml/JasperKlijent").toPath()),
                Files.readAllBytes(new File(folder, "JasperKlijent").toPath()));
    }
}
