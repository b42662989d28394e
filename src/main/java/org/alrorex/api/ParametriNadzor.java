package org.alrorex.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.openide.util.Exceptions;

/**
 * Reads the program's parameters from table parametri_nadzor and the server's state, on the
 * connection of the session.
 */
public class ParametriNadzor {

    /**
     * The vrednost of the code, or null when there is no such row.
     */
    public static String getStringVrednost(String sifra) {
        try (PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(
                "SELECT vrednost FROM parametri_nadzor WHERE sifra = ?")) {
            stmt.setString(1, sifra);
            // Closing the statement also closes this result set.
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                // Only the first row is used when several rows share the code.
                return rset.getString(1);
            }
        } catch (SQLException ex) {
            // A failed query is logged and gives null, the same as a missing code.
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    public static Integer getIntegerVrednost(String sifra) {
        String vrednost = getStringVrednost(sifra);
        // The value is trimmed, so " -1 " gives -1. A non-numeric value throws
        // NumberFormatException.
        return vrednost == null ? null : Integer.valueOf(vrednost.trim());
    }

    /**
     * The server's version as major * 10 + minor, so 9.2 gives 92 and every later version more.
     */
    public static int vratiVerziju() {
        try {
            DatabaseMetaData md = Konekcija.uzmiKonekciju().getMetaData();
            // For example, 9.2 gives 9 * 10 + 2 = 92, and 15.0 gives 150.
            return md.getDatabaseMajorVersion() * 10 + md.getDatabaseMinorVersion();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            // 0 is below every real version, so a check like ">= 92" fails when the metadata
            // cannot be read.
            return 0;
        }
    }

    /**
     * The text of report.txt in the update location, or a text starting with "Nema informacija".
     */
    public static String kontrolaUpdateReport() {
        if (Konekcija.getMestoUpdate() == null) {
            return "Nema informacija: mesto update-a nije zadato";
        }
        File report = new File(Konekcija.getMestoUpdate(), "report.txt");
        try {
            // The whole file is read as UTF-8.
            return new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            // A missing or unreadable report gives text with the same prefix as an unset location,
            // never an exception.
            return "Nema informacija: " + report.getPath() + " se ne moze procitati";
        }
    }
}
