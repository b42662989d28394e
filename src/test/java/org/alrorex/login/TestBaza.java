package org.alrorex.login;

import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.alrorex.api.RetreiveFileStream;
import org.jdesktop.swingx.auth.DefaultUserNameStore;
import org.jdesktop.swingx.auth.LoginService;
import org.openide.LifecycleManager;
import org.openide.util.lookup.ServiceProvider;

/**
 * Test helper: logs in through Installer's own login service against the database that
 * db/setup.sh loads, answers the program's option dialogs, and counts program exits.
 */
public class TestBaza {

    static {
        try {
            // The home folder is a temp dir, so the props, log and password files never touch the
            // real home.
            System.setProperty("user.home", Files.createTempDirectory("alrorex-home").toString());
        } catch (IOException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** Logs in as the program does after its start; the Installer that owns the service is returned. */
    public static Installer prijavi(String korisnik, String lozinka) throws Exception {
        // Program files are read relative to the working directory.
        RetreiveFileStream.create(true);
        Installer installer = new Installer();
        // The login service is a private inner class. Its constructor takes the enclosing
        // Installer.
        Constructor<?> c = Class.forName("org.alrorex.login.Installer$MyLoginService").getDeclaredConstructor(Installer.class);
        c.setAccessible(true);
        LoginService servis = (LoginService) c.newInstance(installer);
        // The panel is set before authenticate, so the service reports errors on it.
        Installer.panel = new LoginPanel(servis, new DefaultUserNameStore());
        // null means the login was refused.
        return servis.authenticate(korisnik, lozinka.toCharArray(), null) ? installer : null;
    }

    /** Runs the work, answering each option dialog it shows; gives the dialogs' messages. */
    public static List<String> odgovori(Object odgovor, Posao posao) throws Exception {
        List<String> poruke = new ArrayList<String>();
        // Every 100 ms, each showing option dialog is answered, and its message is recorded.
        Timer t = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    poruke.add(String.valueOf(p.getMessage()));
                    p.setValue(odgovor);
                }
            }
        });
        t.start();
        try {
            posao.radi();
        } finally {
            // The timer is stopped in finally, so it cannot answer dialogs of later tests.
            t.stop();
        }
        return poruke;
    }

    public interface Posao {

        void radi() throws Exception;
    }

    public static void cekaj(BooleanSupplier uslov) throws InterruptedException {
        // Waits at most 100 * 100 ms = 10 s and then returns without failing. Callers assert
        // afterwards.
        for (int i = 0; i < 100 && !uslov.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    public static Object polje(Object objekat, String ime) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field f = objekat.getClass().getDeclaredField(ime);
        f.setAccessible(true);
        return f.get(objekat);
    }


    /** Stands in the default lookup for the platform's exit, so that tests can count it. */
    @ServiceProvider(service = LifecycleManager.class)
    public static class Izlaz extends LifecycleManager {

        public static int brojIzlaza;

        @Override
        public void saveAll() {
        }

        @Override
        public void exit() {
            // Counts the exit and does not end the JVM.
            brojIzlaza++;
        }
    }
}
