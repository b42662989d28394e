package org.alrorex.nadzor;

/**
 * The backup panel with PostgreSQL 15's own pg_dump.
 */
public class BackupBazeLocal15 extends BackupBazeLocal {

    public BackupBazeLocal15() {
        // An absolute path to version 15's binary, with no PATH lookup.
        super("/usr/lib/postgresql/15/bin/pg_dump");
    }
}
