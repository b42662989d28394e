/*
 * Runs archiving against a live PostgreSQL server after logging in as admin: a custom-format dump
 * is checked by listing it with pg_restore, a plain dump by reading its SQL, and a wrong stored
 * password must come back as a pg_dump error message.
 */
package org.alrorex.nadzor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.alrorex.api.Konekcija;
import org.alrorex.login.TestBaza;
import org.junit.Test;

public class BackupBazeLocalTest {

    @Test
    public void arhiviranje() throws Exception {
        TestBaza.prijavi("admin", "admin");
        File custom = File.createTempFile("arhiva", ".backup");
        assertEquals("Arhiva je upisana u " + custom.getPath(), new BackupBazeLocal().arhiviraj("c", custom));
        // pg_restore -l prints the table of contents of a custom-format archive, so this check
        // fails if the file is not one; pg_restore must be on the PATH.
        Process lista = new ProcessBuilder("pg_restore", "-l", custom.getPath()).start();
        assertTrue(new String(lista.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("TABLE public menijava"));
        File plain = File.createTempFile("arhiva", ".sql");
        assertEquals("Arhiva je upisana u " + plain.getPath(), new BackupBazeLocal15().arhiviraj("p", plain));
        assertTrue(Files.readString(plain.toPath()).contains("CREATE TABLE public.referenti"));
    }

    @Test
    public void pogresnaLozinka() throws Exception {
        TestBaza.prijavi("admin", "admin");
        Konekcija.cuvajLozinku("pogresna".toCharArray());
        String poruka = new BackupBazeLocal().arhiviraj("p", File.createTempFile("arhiva", ".sql"));
        // The returned message is also the failure text, so a failed assertion shows it.
        assertTrue(poruka, poruka.startsWith("Greška pg_dump") && poruka.contains("password authentication failed"));
    }
}
