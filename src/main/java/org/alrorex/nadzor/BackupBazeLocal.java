/*
 * Swing panel with two buttons that dump the session's database with an external pg_dump into a
 * file the user picks. The host, port, database, user and password all come from Konekcija, and
 * the process's combined output or exception text is shown in a message dialog.
 */
package org.alrorex.nadzor;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.alrorex.api.Konekcija;

/**
 * Backup of the logged-in database with pg_dump: "1 - Arhiviraj" in pg_dump's custom format,
 * "2 - Arhiviraj PLAIN" as plain SQL.
 */
public class BackupBazeLocal extends JPanel {

    /**
     * Path or command name of the pg_dump program, fixed when the panel is built.
     */
    private final String pgDump;

    public BackupBazeLocal() {
        this("pg_dump");
    }

    /**
     * Lets a subclass pick a specific pg_dump binary; the public constructor passes plain
     * "pg_dump" to be found on the PATH.
     */
    protected BackupBazeLocal(String pgDump) {
        this.pgDump = pgDump;
        JButton arhiviraj = new JButton("1 - Arhiviraj");
        JButton arhivirajPlain = new JButton("2 - Arhiviraj PLAIN");
        arhiviraj.addActionListener(e -> izaberiIArhiviraj("c"));
        arhivirajPlain.addActionListener(e -> izaberiIArhiviraj("p"));
        add(arhiviraj);
        add(arhivirajPlain);
    }

    private void izaberiIArhiviraj(String format) {
        JFileChooser izbor = new JFileChooser();
        // Cancelling the file chooser skips the dump completely.
        if (izbor.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            JOptionPane.showMessageDialog(this, arhiviraj(format, izbor.getSelectedFile()));
        }
    }

    /**
     * Runs pg_dump in the format ("c" custom, "p" plain) into the file and tells how it ended.
     */
    String arhiviraj(String format, File fajl) {
        URI baza = URI.create(Konekcija.uzmiUrl().substring("jdbc:".length()));
        // A URL without a port gives -1, which is replaced by 5432; substring(1) drops the leading
        // slash of the path, so "/alrorex" becomes the database name "alrorex".
        ProcessBuilder pb = new ProcessBuilder(pgDump, "-h", baza.getHost(),
                "-p", String.valueOf(baza.getPort() == -1 ? 5432 : baza.getPort()),
                "-U", Konekcija.uzmiKorisnika(), "-w", "-F", format, "-f", fajl.getPath(),
                baza.getPath().substring(1));
        // -w makes pg_dump never prompt, so the password has to reach it through PGPASSWORD in the
        // child's environment.
        pb.environment().put("PGPASSWORD", String.valueOf(Konekcija.uzmiLozinku()));
        // Merging stderr into stdout lets izlaz carry pg_dump's error text.
        pb.redirectErrorStream(true);
        try {
            Process proces = pb.start();
            // Reading all output before waitFor keeps pg_dump from blocking on a full output pipe.
            String izlaz = new String(proces.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Only exit code 0 counts as success; any other code returns pg_dump's captured
            // output.
            if (proces.waitFor() == 0) {
                return "Arhiva je upisana u " + fajl.getPath();
            }
            return "Greška pg_dump: " + izlaz;
        } catch (IOException | InterruptedException ex) {
            return "Greška pg_dump: " + ex;
        }
    }
}
