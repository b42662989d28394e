package org.openswing.swing.util.client;

import java.util.Hashtable;

import javax.swing.KeyStroke;

import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;

/**
 * Stand-in for OpenSwing's ClientSettings (no registry serves OpenSwing): the client-wide
 * resources, authorizations and behaviour flags; the last one built is the instance.
 */
public class ClientSettings {

    public static KeyStroke AS_TAB;
    public static boolean SELECT_DATA_IN_EDITABLE_FORM;
    public static boolean SELECT_DATA_IN_EDITABLE_GRID;
    public static boolean SHOW_FILTER_SYMBOL;
    public static boolean ASK_BEFORE_CLOSE;
    public static boolean FILTER_PANEL_ON_GRID;
    public static boolean SHOW_SORTING_ORDER;
    public static int ON_INVALID_CODE;
    public static boolean FORCE_FOCUS_ON_LOOKUP_CONTROL;
    public static boolean USE_AS_TAB_IN_TEXTAREA;
    public static boolean VIEW_MANDATORY_SYMBOL;

    private static ClientSettings instance;
    private final XMLResourcesFactory resourcesFactory;
    private final Hashtable domains;
    private final ButtonsAuthorizations buttonsAuthorizations;

    public ClientSettings(XMLResourcesFactory resourcesFactory, Hashtable domains,
            ButtonsAuthorizations buttonsAuthorizations, boolean allowedLanguageChange) {
        this.resourcesFactory = resourcesFactory;
        this.domains = domains;
        this.buttonsAuthorizations = buttonsAuthorizations;
        instance = this;
    }

    public ClientSettings(XMLResourcesFactory resourcesFactory, Hashtable domains,
            ButtonsAuthorizations buttonsAuthorizations) {
        this(resourcesFactory, domains, buttonsAuthorizations, true);
    }

    public static ClientSettings getInstance() {
        return instance;
    }

    /** Loads the resources of the language; a file that cannot be read is reported. */
    public void setLanguage(String languageId) {
        try {
            resourcesFactory.setLanguage(languageId);
        } catch (java.io.IOException ex) {
            System.err.println("Resources for " + languageId + ": " + ex);
        }
    }
}
