package org.alrorex.login;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingx.auth.PasswordStore;

/**
 * Keeps one password per user name in a serialized HashMap stored as alrorex.pwd in the user's
 * home directory. The server argument is never used.
 */
public class SimplePasswordStore extends PasswordStore {

    private HashMap<String, String> hMap;
    private static final char[] NO_CHARS = new char[0];
    private String pwdFile = System.getProperty("user.home") + System.getProperty("file.separator") + "alrorex.pwd";

    public SimplePasswordStore() {
        File f = new File(pwdFile);
        // On first run, writes an empty serialized map so that the read below finds a valid
        // stream.
        if (!f.exists()) {
            try {
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(new HashMap<String, String>());
                    oos.close();
                } finally {
                    fos.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
        }
        ObjectInputStream ios = null;
        try {
            ios = new ObjectInputStream(fis);
        } catch (IOException ex) {
            Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            if (ios != null) {
                hMap = (HashMap<String, String>) ios.readObject();
            }
        } catch (IOException ex) {
            Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
        }
        // prazan ili ostecen fajl daje praznu mapu
        if (hMap == null) {
            hMap = new HashMap<String, String>();
        }
        try {
            if (ios != null) {
                // Closing the object stream also closes fis. fis is closed directly only when the
                // object stream was never created.
                ios.close();
            } else if (fis != null) {
                fis.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Retrieves the password for the specified user.
     * The server is ignored.
     *
     * @param username the username to look for
     * @param server the server (not used)
     * @return the password if set, an empty array otherwise
     */
    public char[] get(String username, String server) {
        // An unknown user yields the shared empty array, not null.
        if (!hMap.containsKey(username)) {
            return NO_CHARS;
        }
        String passwd = hMap.get(username);
        return passwd.toCharArray();
    }

    public void removeUserPassword(String username) {
        if (hMap.containsKey(username)) {
            hMap.remove(username);
        }
        // The file is rewritten even when the user had no entry.
        saveHashMap();
    }

    /**
     * Saves the specified password for the specified login and
     * writes the store to disk. An existing password for the login
     * is not replaced.
     *
     * @param username user login to store
     * @param server server (not used)
     * @param password char[]
     * @return boolean true if the password was stored, false if the
     * login already had a password or the file could not be written.
     */
    public boolean set(String username, String server, char[] password) {
        if (hMap.containsKey(username)) {
            return false;
        }
        hMap.put(username, new String(password));
        return saveHashMap();
    }

    /**
     * Writes the map to the password file, readable and writable by its owner only.
     */
    private boolean saveHashMap() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File f = new File(pwdFile);
            fos = new FileOutputStream(f);
            // Read and write are first cleared for everyone, then granted back to the owner only.
            // The owner-only calls must come last. The boolean results are ignored, so the effect
            // depends on what the file system supports.
            f.setReadable(false, false);
            f.setWritable(false, false);
            f.setReadable(true, true);
            f.setWritable(true, true);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(hMap);
            // Closing flushes the map to disk. If that throws, the method returns false.
            oos.close();
            return true;
        } catch (IOException ex) {
            Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ex) {
                    Logger.getLogger(SimplePasswordStore.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
