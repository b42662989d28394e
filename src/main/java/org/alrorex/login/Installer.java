/*
 * Starts the application when the module is restored: it picks the file source (the JNLP codebase
 * when BasicService is available, local files otherwise), sets up OpenSwing language files and
 * button authorizations, applies a UI font from alrorex.props in the user's home, and shows the
 * login dialog. MyLoginService reads the driver, JDBC URL, update mode and year from
 * xml/Login.xml, opens a connection with auto-commit off using the typed credentials, and stores
 * the connection and user data in Konekcija for the rest of the program. sacuvajPodatkeReferent
 * then loads the user's menu table and rights and may start a scheduled check that exits the
 * program after an hour of database inactivity. closing asks for confirmation unless that check
 * ended the program, then commits and closes the shared connection.
 */
package org.alrorex.login;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.FontUIResource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jdesktop.swingx.auth.DefaultUserNameStore;
import org.jdesktop.swingx.auth.LoginService;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SetUIFont;
import org.alrorex.api.logging.MyLogger;
import org.alrorex.api.logging.UseLogger;
import org.openide.DialogDisplayer;
import org.openide.LifecycleManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.URLMapper;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.util.client.ClientSettings;
import org.postgresql.PGConnection;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Installer extends ModuleInstall {

    private static final Logger LOGGER = Logger.getLogger(Installer.class.getName());
    /**
     * Set through setUkljucenLogging; when it is 1, every login attempt sets up file logging
     * before connecting.
     */
    private static int ukljucenLogging = 0;
    private int velikaSlova = 0;
    /**
     * Set through setUkljucenFont; when it is 1, every login attempt builds ClientSettings again
     * with the four-argument constructor.
     */
    private static int ukljucenFont = 0;
    /**
     * Static so MyLoginService can write error messages into the dialog that authenticate shows.
     */
    static LoginPanel panel;
    /**
     * A single thread runs the periodic inactivity check started by startScheduleTask.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Set by getRazlikaDatuma just before it asks the platform to exit, so closing skips the
     * confirmation dialog.
     */
    private boolean zavrsetakPrograma = false;
    /**
     * Server version from ParametriNadzor.vratiVerziju; 92 and above selects the query using pid
     * and query columns, lower values select procpid and current_query.
     */
    private int vracenaVerzija = 0;

    @Override
    public void restored() {
        BasicService bs;
        try {
            // lookup throws UnavailableServiceException when the program is not run through Java
            // Web Start, so the catch selects the other create overload.
            bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
            URL url = bs.getCodeBase();
            RetreiveFileStream.create(false, url.toString());
        } catch (UnavailableServiceException ex) {
            RetreiveFileStream.create(true);
        }
        // set UI security & i18n
        Hashtable xmlFiles = new Hashtable();
        Hashtable domains = new Hashtable();
        Properties props = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();

        auth.addButtonAuthorization("F1", true, true, true);

        System.setProperty("netbeans.winsys.no_toolbars", "true");
        System.setProperty("file.encoding", "UTF-8");

        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";

        System.out.println(noviXmlEn);
        System.out.println(noviXmlSr);
        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);
        ClientSettings settings = new ClientSettings(
                new org.openswing.swing.internationalization.java.XMLResourcesFactory(xmlFiles, false),
                domains,
                auth,
                false);
        ClientSettings.getInstance().setLanguage("SR");


        // ovde postupak za podesavanja font-a
        String propsPath = System.getProperty("user.home") + System.getProperty("file.separator") + "alrorex.props";

        File f = new File(propsPath);

        Properties defaultProps = new Properties();

        // When the file is missing, an empty one is created, so defaultProps stays empty and no
        // font is applied on this start.
        if (f.exists()) {

            FileInputStream in;
            try {
                in = new FileInputStream(propsPath);

                try {
                    defaultProps.load(in);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
                try {
                    in.close();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } catch (FileNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }

        } else {
            try {
                f.createNewFile();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

        }


        Integer styleChoice = null;
        Integer sizeChoice = null;

        String fontChoice = defaultProps.getProperty("fontChoice");

        // Integer.parseInt throws NumberFormatException on a non-numeric value, and nothing here
        // catches it, so a hand-edited alrorex.props can stop startup.
        if (defaultProps.getProperty("styleChoice") != null) {
            styleChoice = Integer.parseInt(defaultProps.getProperty("styleChoice"));
        }
        if (defaultProps.getProperty("sizeChoice") != null) {
            sizeChoice = Integer.parseInt(defaultProps.getProperty("sizeChoice"));
        }


        // A font is applied only when all three keys are present; for example fontChoice=Dialog,
        // styleChoice=1 and sizeChoice=14 give FontUIResource("Dialog", Font.BOLD, 14).
        if (fontChoice != null && styleChoice != null && sizeChoice != null) {

            SetUIFont.setUIFont(new FontUIResource(fontChoice, styleChoice, sizeChoice));

        }

        // Runs last, so the login dialog is built after the font has been set.
        authenticate();

    }

    @Override
    public boolean closing() {
        boolean odabranaPotvrda = false;


        // Ako nije akyivan efekat automatskog zaustavljanja programa onda mora ova opcija
        if (!zavrsetakPrograma) {

            ImageIcon icon = new ImageIcon(getClass().getResource("/org/alrorex/api/images/message100.gif"));

            int izbor = JOptionPane.showConfirmDialog(null, "<html><font color=\"blue\" size= 6>Da li stvarno želite da<br>završite rad na programu ?</html>",
                    "Ais (poruka)", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, icon);

            // Any answer other than Yes, including closing the dialog, returns false and the
            // platform keeps running.
            if (izbor != JOptionPane.YES_OPTION) {
                return false;
            }

            odabranaPotvrda = true;

        } else {
            odabranaPotvrda = true;
        }
        if (!odabranaPotvrda) {
            return false;
        }
        try {
            if (Konekcija.uzmiKonekciju() != null) {
                if (!Konekcija.uzmiKonekciju().isClosed()) {

                    // The connection runs with auto-commit off, so this commit saves pending work
                    // before exit; a SQLException is only reported, and closing still returns
                    // true.
                    Konekcija.uzmiKonekciju().commit();
                    Konekcija.uzmiKonekciju().close();
                }
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return true;

    }

    private void authenticate() {
        Hashtable xmlFiles = new Hashtable();
        Hashtable domains = new Hashtable();
        Properties props = new Properties();
        ButtonsAuthorizations auth = new ButtonsAuthorizations();


        auth.addButtonAuthorization("F1", true, true, true);

        // postavimo internationalization
        xmlFiles.put("EN", "xml/Resources_en.xml");
        xmlFiles.put("SR", "xml/Resources_sr.xml");
        ClientSettings settings = new ClientSettings(
                new org.openswing.swing.internationalization.java.XMLResourcesFactory(xmlFiles, false),
                domains,
                auth,
                false);
        ClientSettings.getInstance().setLanguage("SR");
        // setovanje parametara openswing-a

        ClientSettings.AS_TAB = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        ClientSettings.SELECT_DATA_IN_EDITABLE_FORM = true;
        ClientSettings.SELECT_DATA_IN_EDITABLE_GRID = true;
        ClientSettings.SHOW_FILTER_SYMBOL = true;
        ClientSettings.ASK_BEFORE_CLOSE = true;
        ClientSettings.FILTER_PANEL_ON_GRID = true;
        ClientSettings.SHOW_SORTING_ORDER = true;
        ClientSettings.ON_INVALID_CODE = 2;
        ClientSettings.FORCE_FOCUS_ON_LOOKUP_CONTROL = true;
        ClientSettings.USE_AS_TAB_IN_TEXTAREA = false;
        ClientSettings.ASK_BEFORE_CLOSE = true;
        ClientSettings.VIEW_MANDATORY_SYMBOL = true;

        System.setProperty("swingx.enableCapslockTesting", "true");


        LoginService lservis = new MyLoginService();
        DefaultUserNameStore userNames = new DefaultUserNameStore();
        // Remembered user names are kept under the "login" node of this module's preferences.
        Preferences appPrefs = NbPreferences.forModule(LoginPanel.class);
        userNames.setPreferences(appPrefs.node("login"));

        panel = new LoginPanel(lservis, userNames);

        // The relative path is resolved against the working directory; if reading fails, the
        // exception is reported and the banner is set to null.
        File pathToFile = new File("report/logo/AisLogoNb.jpg");
        Image image = null;

        try {
            image = ImageIO.read(pathToFile);

        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        panel.setBanner(image);
        panel.setMessage("      User name - Korisnik ,  Password - Lozinka");
        // notifyLater shows the dialog later on the event thread, so restored returns without
        // waiting for the login.
        DialogDisplayer.getDefault().notifyLater(panel.createDialogDescriptor());
    }

    private class MyLoginService extends LoginService {

        /**
         * Returns true only after a connection is open and, except for the four administrative
         * accounts, the user's menu data has been found.
         */
        public boolean authenticate(String name, char[] password, String server) {
            // A null or blank name is rejected before anything touches the database.
            if (name == null || name.trim().length() == 0) {
                JOptionPane.showMessageDialog(null, "Korisnicko ime \nMora biti popunjeno");
                return false;
            }

//            Pokretanje logovanja u fajl
            if (Installer.ukljucenLogging == 1) {
                UseLogger logger = new UseLogger();

                try {
                    MyLogger.setup();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }

                logger.writeLog();
            }

            if (Installer.ukljucenFont == 1) {
                Hashtable xmlFiles = new Hashtable();
                Hashtable domains = new Hashtable();
                ButtonsAuthorizations auth = new ButtonsAuthorizations();


                auth.addButtonAuthorization("F1", true, true, true);
                String noviXmlEn = "xml/Resources_en.xml";
                String noviXmlSr = "xml/Resources_sr.xml";
                xmlFiles.put("EN", noviXmlEn);
                xmlFiles.put("SR", noviXmlSr);
                ClientSettings settings = new ClientSettings(
                        new org.openswing.swing.internationalization.java.XMLResourcesFactory(xmlFiles, false),
                        domains,
                        auth
                        );
                ClientSettings.getInstance().setLanguage("SR");
            }


            // The name is stored before connecting, so it is kept even when the connection then
            // fails.
            Konekcija.cuvajKorisnika(name);

            // ovde koreistim konektor neposredno preko API jdbc

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                // spoljni entiteti se ne ucitavaju
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setExpandEntityReferences(false);
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException ex) {
                Exceptions.printStackTrace(ex);
            }
            Document doc = null;

            try {
                InputStream loginFile = RetreiveFileStream.getFileStream("xml/Login.xml");
                // If the builder failed, db stays null and the following line throws
                // NullPointerException.
                doc = db.parse(loginFile);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (doc == null) {
                panel.setErrorMessage("Greška pri čitanju xml/Login.xml !!!\nProverite !!!");
                return false;
            }
            doc.getDocumentElement().normalize();

            // Only the first element of each tag is used.
            NodeList drajverLst = doc.getElementsByTagName("driver");
            Node drajverNode = drajverLst.item(0);

            NodeList konekcijaLst = doc.getElementsByTagName("konekcija");
            Node konekcijaNode = konekcijaLst.item(0);

            NodeList updateProgramaLst = doc.getElementsByTagName("updateprograma");
            Node updateProgramaNode = updateProgramaLst.item(0);

            NodeList godinaLst = doc.getElementsByTagName("godina");
            Node godinaNode = godinaLst.item(0);

            // For user admin the header becomes "3.2.0 ", then the godina text, then " Korisnik:
            // admin".
            String strZaglavlje = "3.2.0 " + godinaNode.getTextContent() + " Korisnik: " + name;
            System.setProperty("netbeans.buildnumber", strZaglavlje);


            try {

                // Loads the driver class named in Login.xml so DriverManager can find it; a
                // missing class is only reported, and the connection is still attempted.
                Class.forName(drajverNode.getTextContent());
                Konekcija.cuvajStrDriver(drajverNode.getTextContent());

            } catch (ClassNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }

            Connection conn = null;
            try {

                // On failure conn stays null, the error text goes into the login panel and
                // authenticate returns false so the dialog stays open.
                conn = DriverManager.getConnection(konekcijaNode.getTextContent(),
                        name, String.valueOf(password));
                // With auto-commit off, changes are saved only by an explicit commit, such as the
                // one in closing.
                conn.setAutoCommit(false);

            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
                panel.setErrorMessage("Greška pri logovanju !!!\n" + ex.toString()+"\nProverite !!!");
            }

            if (conn == null) {
                return false;
            }

            // Stored before sacuvajPodatkeReferent, whose queries take the connection and user
            // name from Konekcija.
            Konekcija.cuvajKonekciju(conn);
            Konekcija.cuvajKorisnika(name);
            Konekcija.cuvajLozinku(password);
            Konekcija.cuvajUrl(konekcijaNode.getTextContent());

            sacuvajPodatkeReferent();
            String updatePrograma = null;

            // The text "share" selects the UPD_SHAPP parameter and mode "share"; any other text
            // selects UPD_VPAPP and "openvpn".
            if (updateProgramaNode.getTextContent().equals("share")) {
                updatePrograma = ParametriNadzor.getStringVrednost("UPD_SHAPP");
                Konekcija.cuvajMestoPozivaPrograma("share");
            } else {
                updatePrograma = ParametriNadzor.getStringVrednost("UPD_VPAPP");
                Konekcija.cuvajMestoPozivaPrograma("openvpn");
            }


            if (updatePrograma != null) {
                Konekcija.setMestoUpdate(updatePrograma);
            } else {
                Konekcija.setMestoUpdate(null);
            }

            // These four accounts log in without the menu checks below.
            if (Konekcija.uzmiKorisnika().equals("postgres") || Konekcija.uzmiKorisnika().equals("admin")
                    || Konekcija.uzmiKorisnika().equals("aismp") || Konekcija.uzmiKorisnika().equals("topais")) {
                return true;
            }


            // Other users need a menu table, menu rights and a non-zero referent id; if any is
            // missing, the values are shown and the login fails.
            if (Konekcija.uzmiOvlascenjeMeni() == null || Konekcija.uzmiTabelaMeni() == null || Konekcija.uzmiIdReferenta() == 0) {
                JOptionPane.showMessageDialog(null, Konekcija.uzmiTabelaMeni() + ",\n" + Konekcija.uzmiOvlascenjeMeni() + ",\n" + Konekcija.uzmiIdReferenta() + ",\nRefernt nema tabelu za meni,\novlascenje za meni,\nili nije otvoren kao referent\nObrati se administratoru\n");
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * Finds the resource through this module's class loader and maps its URL to a FileObject.
     */
    public FileObject getModuleResource(String path) {
        URL url = getClass().getClassLoader().getResource(path);
        // find fileobject:
        FileObject resource = URLMapper.findFileObject(url);
        return resource;
    }

    private void sacuvajPodatkeReferent() {

        String meniKorisnika = null;
        String tabelaMeni = null;

        // For the four administrative accounts this is the only id lookup; for others the query
        // below overwrites it when a row is found, and with no row the id stays 0 and the menu
        // values stay null.
        int idReferenta = idReferenta();

        // administratorski korisnici dobijaju SYS meni iz tabele menijava
        if (Konekcija.uzmiKorisnika().equals("postgres") || Konekcija.uzmiKorisnika().equals("admin")
                || Konekcija.uzmiKorisnika().equals("aismp") || Konekcija.uzmiKorisnika().equals("topais")) {
            tabelaMeni = "menijava";
            meniKorisnika = "SYS";
        } else {

            try {
                String query = "SELECT referenti.referenti_id,tabela_meni,ovlascenje_meni FROM referenti WHERE referenti.naziv = ?";
                System.out.println(query);
                PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(query);
                stmt.setString(1, Konekcija.uzmiKorisnika());
                ResultSet rset = stmt.executeQuery();

                if (rset.next()) {
                    idReferenta = rset.getInt(1);
                    tabelaMeni = rset.getString(2);
                    meniKorisnika = rset.getString(3);

                }
                stmt.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        Konekcija.cuvajOvlascenjeMeni(meniKorisnika);
        Konekcija.cuvajTabelaMeni(tabelaMeni);
        Konekcija.cuvajIdReferenta(idReferenta);

        // ovdedodajem koja je verzija postgresa

        ParametriNadzor parametriLicenca = new ParametriNadzor();
        // Stored in the field so getDataFromDatabase can choose its query later.
        vracenaVerzija = ParametriNadzor.vratiVerziju();

        Integer izborIskljucenjaPrograma = ParametriNadzor.getIntegerVrednost("IZB_ISKLJ");

        // A positive IZB_ISKLJ enables the inactivity exit; ISK_PROG of -1 runs the check every
        // hour, 1 or more runs it every that many hours, and other values start no check.
        if (izborIskljucenjaPrograma > 0) {
            Integer iskljucenjePrograma = ParametriNadzor.getIntegerVrednost("ISK_PROG");

            if (iskljucenjePrograma == -1) {
                long period = 1;
                System.out.println("Period iskljucenja sati:  " + period);
                this.startScheduleTask(period);
            } else {
                if (iskljucenjePrograma >= 1) {
                    long period = iskljucenjePrograma;
                    System.out.println("Period iskljucenja sati:  " + period);
                    this.startScheduleTask(period);
                }

            }

        }

    }

    /**
     * Returns 0 when no referenti row matches the user or when the query fails.
     */
    private static int idReferenta() {
        int idReferenta = 0;

        try {
            String query = "SELECT referenti.referenti_id FROM referenti WHERE referenti.naziv = ?";
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(query);
            stmt.setString(1, Konekcija.uzmiKorisnika());
            ResultSet rset = stmt.executeQuery();

            if (rset.next()) {
                idReferenta = rset.getInt(1);

            }
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return idReferenta;
    }

    public static void setUkljucenLogging(int logging) {
        Installer.ukljucenLogging = logging;
    }

    public static void setUkljucenFont(int font) {
        Installer.ukljucenFont = font;
    }

    private void startScheduleTask(long period) {
        // The first run starts at once, then one every period hours; exceptions are swallowed
        // inside run, because an exception escaping a fixed-rate task stops all its later runs.
        scheduler.scheduleAtFixedRate(new Runnable() {

            public void run() {
                try {
                    getDataFromDatabase();
                } catch (Exception e) {
                }
            }
        }, 0, period, TimeUnit.HOURS);
    }

    /**
     * Reads query_start of the program's session from pg_stat_activity. The check runs on a
     * connection of its own, so that query_start is the program's last query and not this check.
     */
    private void getDataFromDatabase() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        Timestamp time_query = null;
        Connection provera = null;

        try {
            String query;

            // Both queries give the same column names, so the code below reads query_start either
            // way.
            if (vracenaVerzija >= 92) {
                query = "SELECT datname,pid,usename,query,query_start,backend_start,client_addr,client_port,state_change,state FROM pg_stat_activity WHERE pid = ?";
            } else {
                query = "SELECT datname,procpid,usename,current_query,query_start,backend_start,client_addr,client_port,now() as state_change,'0' as state FROM pg_stat_activity WHERE procpid = ?";
            }

            // Opens a second connection with the stored URL and credentials; the check's own query
            // therefore does not change the main session's query_start.
            provera = DriverManager.getConnection(Konekcija.uzmiUrl(), Konekcija.uzmiKorisnika(), String.valueOf(Konekcija.uzmiLozinku()));
            PreparedStatement stmt = provera.prepareStatement(query);
            // The backend PID of the main connection selects that session's row in
            // pg_stat_activity.
            stmt.setInt(1, Konekcija.uzmiKonekciju().unwrap(PGConnection.class).getBackendPID());
            ResultSet rset = stmt.executeQuery();

            if (rset.next()) {
                System.out.println(sdf.format(rset.getTimestamp("query_start")));
                time_query = rset.getTimestamp("query_start");
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (provera != null) {
                    provera.close();
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // Runs after the check connection is closed in the finally block.
        getRazlikaDatuma(time_query);

    }

    private void getRazlikaDatuma(Timestamp query_start) {

        Date sada = Calendar.getInstance().getTime();

        // For a difference of 3,725,000 ms the output is 0 days, 1 hours, 2 minutes and 5 seconds,
        // and since it is at least 3,600,000 ms the program exits.
        long diff = sada.getTime() - query_start.getTime();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);
        System.out.println(diffDays + " days, ");
        System.out.println(diffHours + " hours, ");
        System.out.println(diffMinutes + " minutes, ");
        System.out.println(diffSeconds + " seconds.");
        if (diff >= 60 * 60 * 1000) {
            // Set before exit so closing skips the confirmation dialog and goes straight to commit
            // and close.
            zavrsetakPrograma = true;
            LifecycleManager.getDefault().exit();

        }
    }
}
