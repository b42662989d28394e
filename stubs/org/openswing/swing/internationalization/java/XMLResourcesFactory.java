package org.openswing.swing.internationalization.java;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Stand-in for OpenSwing's XMLResourcesFactory (no registry serves OpenSwing): holds the XML file
 * of each language code and loads the one of the chosen language. The files are in the plain
 * java.util.Properties XML form, read relative to the working directory.
 */
public class XMLResourcesFactory {

    private final Hashtable xmlFiles;
    private Properties resources = new Properties();

    public XMLResourcesFactory(Hashtable xmlFiles, boolean showResourceNotFoundWarning) {
        this.xmlFiles = xmlFiles;
    }

    public void setLanguage(String languageId) throws IOException {
        Properties ucitani = new Properties();
        try (InputStream in = new FileInputStream((String) xmlFiles.get(languageId))) {
            ucitani.loadFromXML(in);
        }
        resources = ucitani;
    }
}
