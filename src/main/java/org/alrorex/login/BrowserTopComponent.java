/*
 * Opens NetBeans window-system tabs that each wrap one screen, built by reflection, in a scroll
 * pane, plus one lazily built start tab. getBrowserComponent checks a shared static map keyed by
 * trimmed title and builds a new tab only on a miss; componentClosed drops the entry, so the next
 * request builds a fresh tab. The wait dialog raised while a tab is built is hidden in
 * componentOpened, so callers are expected to open the tab they get back. The start tab built by
 * getDefault may ask about a database backup and open the backup tab through getBrowserComponent.
 */
package org.alrorex.login;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;
import org.openswing.swing.table.client.GridController;

/**
 * Tab that hosts either a GridController view or a JPanel, created by reflection from a class name
 * under "org.alrorex.". Tabs are cached by title, so there is at most one open tab per title.
 */
final class BrowserTopComponent extends TopComponent {

    /**
     * Maps the trimmed title to its open tab; componentClosed removes it by the same key.
     */
    private static Map browserComponents = new HashMap();
    /**
     * The only center component of a built tab; its viewport holds either the grid's view or the
     * panel.
     */
    private final JScrollPane scrollPane = new JScrollPane();
    private JPanel jpanel;
    private GridController gridController;
    private String title;
    private String forma;
    private String toolTip;
    /**
     * Set only on the GridController path, to that class's public no-argument getPrikazi.
     */
    private Method metod = null;
    /**
     * The start tab is held here rather than in browserComponents, so it is never looked up or
     * removed by title.
     */
    private static BrowserTopComponent instance;

    /**
     * Shows the wait dialog first; componentOpened hides it, so a tab that is built but never
     * opened leaves the dialog up. forma is resolved as "org.alrorex." + forma.trim(). Reflection
     * errors are only reported, which leaves an empty tab.
     */
    private BrowserTopComponent(String title, String forma, String toolTip) throws ClassNotFoundException {
        WaitDialog.setPoruka("U\u010ditavam...");
        WaitDialog.showDialog();

        this.title = title.trim();
        this.forma = forma.trim();
        this.toolTip = toolTip.trim();

        setName(title.trim());
        setToolTipText(toolTip.trim());
        setLayout(new BorderLayout());
        try {
            // For example, forma " nadzor.BackupBazeLocal " resolves to
            // org.alrorex.nadzor.BackupBazeLocal. newInstance needs an accessible no-argument
            // constructor.
            Class c = Class.forName("org.alrorex.".concat(forma.trim()));
            Object obj = c.newInstance();

            // A class that is neither a GridController nor a JPanel fails the cast below with a
            // ClassCastException, which none of these catches handle, so it leaves the constructor
            // and the wait dialog stays up.
            if (obj instanceof GridController) {
                gridController = (GridController) obj;
                metod = c.getMethod("getPrikazi");
                // getPrikazi must return a Component; that component, not the controller itself,
                // is what the tab shows.
                scrollPane.setViewportView((Component) metod.invoke(gridController));
            } else {
                jpanel = (JPanel) obj;
                scrollPane.setViewportView(jpanel);
            }
            add(scrollPane, BorderLayout.CENTER);
            paint(getGraphics());
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InstantiationException ex) {
            Exceptions.printStackTrace(ex);

        } catch (ClassNotFoundException ex) {
            // The constructor still returns normally here, so getBrowserComponent caches an empty
            // tab under this title until it is closed.
            JOptionPane.showMessageDialog(null, "Nije Uradjena Klasa: org.alrorex.".concat(forma.trim()));
        }
    }

    /**
     * Synchronized on the class, so the lookup and the put happen as one step. An existing tab is
     * returned as is, even when forma or toolTip differ from those it was built with.
     */
    public static synchronized BrowserTopComponent getBrowserComponent
            (String title, String forma, String toolTip) {
        // Trimming the key makes "Arhiva podataka " and "Arhiva podataka" share one tab.
        BrowserTopComponent win = (BrowserTopComponent) browserComponents.get(title.trim());

        if (win == null) {
            try {

                win = new BrowserTopComponent(title, forma, toolTip);
                browserComponents.put(title.trim(), win);
            } catch (ClassNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return win;
    }

    /**
     * Shares the class lock with getBrowserComponent. The start constructor calls that method
     * while holding the lock, and because Java locks are reentrant this does not block.
     */
    public static synchronized BrowserTopComponent getDefault() {
        if (instance == null) {
            instance = new BrowserTopComponent();
        }
        return instance;

    }

    /**
     * Unlike the other constructor, it shows no wait dialog and adds no map entry.
     */
    private BrowserTopComponent() {

        setHtmlDisplayName("<html>Info window</html>");
        setName("jAis");
        setToolTipText("Info window");
        setLayout(new BorderLayout());

        JPanel pocetniPanel = new AisPocetniFrame();
        JScrollPane scrollPanePocetni = new JScrollPane();
        scrollPanePocetni.setViewportView(pocetniPanel);
        add(scrollPanePocetni, BorderLayout.CENTER);

        // A BACK_BAZA value of 1 opens nadzor.BackupBazeLocal and 2 opens
        // nadzor.BackupBazeLocal15; any other value skips the prompt.
        Integer izborBackBaze = ParametriNadzor.getIntegerVrednost("BACK_BAZA");
        //backup baze podataka 
        if (izborBackBaze == 1) {
            int odgovor = JOptionPane.showConfirmDialog(null,
                    "<html><font color=\"black\" size = 5>Da li radite backup baze podataka"
                    + "<br>Ikona broj 2 - Arhiviraj PLAIN?"
                    + "<br><font color=\"red\">-----------------------------"
                    + "<br>Preporuka da pri logovanju ubacite disk ili USB,"
                    + "<br>uradite backup baze na eksternom disku ili USB_u."
                    + "<br>Kao i posle dužeg rada, a na kraju radnog dana"
                    + "<br>---OBAVEZNO--- na externom disku ili USB_u !!!"
                    + "<br>posle završetka snimanja uklonite"
                    + "<br>externi disk ili USB iz računara"
                    + "<br>Podaci se mogu vratiti samo sa zadnjeg BACKUP_a"
                    + "<br>-------------------------------------------"
                    + "<br>Odgovornost na zaštiti podataka je vaša !!!"
                    + "<br>-------------------------------------------"
                    + "<br><br></html>Da li nastavljate dalje ?");
            // Any answer other than YES, or closing the dialog, skips the backup tab.
            if (odgovor == JOptionPane.YES_OPTION) {
                // Both backup branches use the title "Arhiva podataka", so whichever backup tab is
                // already cached is reused, whatever class it holds.
                BrowserTopComponent btc = getBrowserComponent("Arhiva podataka", "nadzor.BackupBazeLocal",
                        "Backup - arhiva baze podataka");
                btc.paint(btc.getGraphics());
                // Opening runs componentOpened, which hides the wait dialog this tab's constructor
                // showed.
                btc.open();
                btc.requestActive();
                btc.transferFocus();
            }
        }

        // Same prompt as the branch above; only the class that is opened differs.
        if (izborBackBaze == 2) {
            int odgovor = JOptionPane.showConfirmDialog(null,
                    "<html><font color=\"black\" size = 5>Da li radite backup baze podataka"
                    + "<br>Ikona broj 2 - Arhiviraj PLAIN?"
                    + "<br><font color=\"red\">-----------------------------"
                    + "<br>Preporuka da pri logovanju ubacite disk ili USB,"
                    + "<br>uradite backup baze na eksternom disku ili USB_u."
                    + "<br>Kao i posle dužeg rada, a na kraju radnog dana"
                    + "<br>---OBAVEZNO--- na externom disku ili USB_u !!!"
                    + "<br>posle završetka snimanja uklonite"
                    + "<br>externi disk ili USB iz računara"
                    + "<br>Podaci se mogu vratiti samo sa zadnjeg BACKUP_a"
                    + "<br>-------------------------------------------"
                    + "<br>Odgovornost na zaštiti podataka je vaša !!!"
                    + "<br>-------------------------------------------"
                    + "<br><br></html>Da li nastavljate dalje ?");
            if (odgovor == JOptionPane.YES_OPTION) {
                BrowserTopComponent btc = getBrowserComponent("Arhiva podataka", "nadzor.BackupBazeLocal15",
                        "Backup - arhiva baze podataka");
                btc.paint(btc.getGraphics());
                btc.open();
                btc.requestActive();
                btc.transferFocus();
            }
        }

    }

    @Override
    public int getPersistenceType() {
        // Tabs are not saved between sessions, so none are restored and the map starts empty on
        // each run.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
        // Also runs for the start tab, which raised no dialog.
        WaitDialog.hideDialog();
    }

    @Override
    public synchronized void componentClosed() {
        // After removal the next getBrowserComponent call for this title builds a new instance
        // instead of returning the closed one.
        browserComponents.remove(title);
    }

    /**
     * Returns the panel only for tabs built on the JPanel path; GridController tabs and the start
     * tab get null.
     */
    public JPanel getInstance() {
        return jpanel;
    }

}
