package org.alrorex.api.logging;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Sends the program's log to the file alrorex.log in the user's home folder.
 */
public class MyLogger {

    static final Logger LOGGER = Logger.getLogger("org.alrorex");
    private static FileHandler fajl;

    public static void setup() throws IOException {
        // This guard keeps repeated setup calls from adding a second handler, which would write
        // every entry twice.
        if (fajl == null) {
            // true appends to the existing log instead of truncating it.
            fajl = new FileHandler(System.getProperty("user.home") + File.separator + "alrorex.log", true);
            fajl.setFormatter(new SimpleFormatter());
            LOGGER.addHandler(fajl);
        }
    }
}
