package org.alrorex.api.logging;

/**
 * Writes the program's entries into the log that MyLogger set up.
 */
public class UseLogger {

    public void writeLog() {
        // user.name is the operating-system account, not the database user.
        MyLogger.LOGGER.info("Logovanje korisnika " + System.getProperty("user.name"));
    }
}
