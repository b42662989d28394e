package org.alrorex.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.openide.util.Exceptions;

/**
 * Reads the program's files relative to the working directory, or under Web Start relative to
 * its codebase.
 */
public class RetreiveFileStream {

    private static URL osnova;

    public static void create(boolean lokalno) {
        try {
            // A directory that exists gets a URI ending in "/", so relative paths resolve inside
            // it.
            osnova = new File(System.getProperty("user.dir")).toURI().toURL();
        } catch (MalformedURLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public static void create(boolean lokalno, String codebase) {
        try {
            osnova = new URL(codebase.endsWith("/") ? codebase : codebase + "/");
        } catch (MalformedURLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public static InputStream getFileStream(String putanja) throws IOException {
        // Before any create call the base is null, and a relative path then throws
        // MalformedURLException.
        return new URL(osnova, putanja).openStream();
    }

    /**
     * Copies the file into the folder, made when missing, under its own name.
     */
    public static void copyFile(String putanja, String folder) throws IOException {
        File cilj = new File(folder);
        // The result of mkdirs is ignored. If the folder cannot be made, the copy fails with
        // IOException.
        cilj.mkdirs();
        try (InputStream in = getFileStream(putanja)) {
            // Only the last name segment is kept, so "xml/JasperKlijent" lands as
            // folder/JasperKlijent. An existing file is replaced.
            Files.copy(in, new File(cilj, new File(putanja).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
