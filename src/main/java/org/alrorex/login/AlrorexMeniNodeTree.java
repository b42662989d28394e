/*
 * Builds a NetBeans node tree of application menus read from a database menu table. The root from
 * menis() carries a "podmeni" value of 0. When a node is expanded, its AlrorexMeniChildren reads
 * that value and loads the active rows whose nadmeni_id equals it, using each row as a key.
 * createNodes then checks whether each row has child rows and makes either a leaf or an expandable
 * node that stores its own id as "podmeni", so the next expansion loads the next level. A node
 * with a form name opens a BrowserTopComponent as its preferred action.
 */
package org.alrorex.login;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.MeniVO;
import org.alrorex.api.Konekcija;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;

public class AlrorexMeniNodeTree extends AbstractNode {

    private MeniVO voMeni = null;
    /**
     * Starts at 0 and is incremented only by the one-argument constructor, so it is 1 for
     * expandable nodes and 0 for leaves; getHtmlDisplayName reads it.
     */
    private int grana = 0;

    public AlrorexMeniNodeTree(MeniVO voMeni)
            throws IntrospectionException {
        super(new AlrorexMeniChildren());
        this.voMeni = voMeni;
        // AlrorexMeniChildren.addNotify reads this value through getNode() to select the child
        // rows, so an expandable node must set it before it is expanded.
        this.setValue("podmeni", voMeni.getMeniId());
        grana++;
    }


    /**
     * Builds a node with no children and sets no "podmeni" value; the boolean only selects this
     * overload, and its value is not read.
     */
    public AlrorexMeniNodeTree(MeniVO voMeni, boolean leaf)
            throws IntrospectionException {
        super(Children.LEAF);
        this.voMeni = voMeni;
    }


    public AlrorexMeniNodeTree() {
        super(new AlrorexMeniChildren());
    }

    /**
     * The root is a plain AbstractNode, not this class. A "podmeni" of 0 makes the first expansion
     * load the rows whose nadmeni_id is 0.
     */
    public static Node menis() {
        AbstractNode n = new AbstractNode(new AlrorexMeniChildren());
        n.setShortDescription("Meni aplikacije");
        n.setIconBaseWithExtension(
                "org/alrorex/login/frame16.gif");
        n.setName("jLasta-Ais \u00a9");
        n.setValue("podmeni", 0);
        return n;
    }

    @Override
    public String getDisplayName() {
        return voMeni.getNazivMeni();
    }

    @Override
    public String getHtmlDisplayName() {
        // An expandable node has grana 1, and 1 % 2 is 1, so its name is bold; a leaf has 0 and
        // returns null, so the plain display name is used.
        if (grana % 2 != 0) {
            return "<font color='!textText'><b>" + getDisplayName() + "</b></font>";
        } else {
            return null;
        }
    }

    @Override
    public Image getIcon(int type) {
        return ImageUtilities.loadImage("org/alrorex/login/folder.gif");
    }

    /**
     * Shown while the node is expanded; every node gets the same pair of icons, whatever the row's
     * icon name.
     */
    @Override
    public Image getOpenedIcon(int type) {
        return ImageUtilities.loadImage("org/alrorex/login/folder3.gif");
    }

    @Override
    public String getShortDescription() {
        return voMeni.getOpisMeni();
    }

    /**
     * A missing or empty form name gives no preferred action, so activating such a node does
     * nothing.
     */
    @Override
    public Action getPreferredAction() {
        if (voMeni.getMeniForma() == null) {
            return null;
        } else if (voMeni.getMeniForma().length() == 0) {
            return null;
        } else {
            return new IzborAction();
        }
    }

    /**
     * Takes the name, form and description from the enclosing node when the action is created.
     */
    private class IzborAction extends AbstractAction {

        private String nazivMeni =
                AlrorexMeniNodeTree.this.voMeni.getNazivMeni();
        private String formaMeni =
                AlrorexMeniNodeTree.this.voMeni.getMeniForma();
        private String toolTip =
                AlrorexMeniNodeTree.this.voMeni.getOpisMeni();

        public IzborAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            BrowserTopComponent btc = BrowserTopComponent.getBrowserComponent(nazivMeni, formaMeni, toolTip);
            btc.paint(btc.getGraphics());
            // Opens the window, activates it and then moves focus, in that order.
            btc.open();
            btc.requestActive();
            btc.transferFocus();
        }
    }

    /**
     * The popup menu always holds only MyAction, which just shows a message dialog.
     */
    @Override
    public Action[] getActions(boolean popup) {
        /* Primer pravljenja popup menija */
        return new Action[]{new MyAction()};
    }

    private static class MyAction extends AbstractAction {

        public MyAction() {
            putValue(NAME, "Otvori putValue");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JOptionPane.showMessageDialog(null, "Otvaram popup");
        }
    }

    private static class AlrorexMeniChildren extends Children.Keys {

        public AlrorexMeniChildren() {
        }

        /**
         * Runs a second query for each key, only to learn whether the row has any child rows:
         * next() is true if at least one exists. Closing the Statement also closes its ResultSet.
         */
        protected Node[] createNodes(Object o) {
            try {
                MeniVO voMeni = (MeniVO) o;
                String meniTabela = Konekcija.uzmiTabelaMeni();
                String sql = "SELECT " + meniTabela + ".meni_id FROM " + meniTabela + " WHERE " + meniTabela + ".nadmeni_id = " + voMeni.getMeniId();
                Statement stmt = Konekcija.uzmiKonekciju().createStatement();
                ResultSet rset = stmt.executeQuery(sql);
                boolean imaPodmeni = rset.next();
                stmt.close();
                if (!imaPodmeni) {
                    try {
                        return new Node[]{new AlrorexMeniNodeTree(voMeni, true)};
                    } catch (IntrospectionException ex) {
                        // With assertions enabled this throws; otherwise the row is dropped by
                        // returning no nodes.
                        assert false : ex;
                        return new Node[0];
                    }
                } else {
                    try {
                        return new Node[]{new AlrorexMeniNodeTree(voMeni)};
                    } catch (IntrospectionException ex) {
                        assert false : ex;
                        return new Node[0];
                    }
                }
            } catch (SQLException ex) {
                // On a database error the row is logged and left out of the tree.
                Exceptions.printStackTrace(ex);
                return new Node[0];
            }
        }

        @Override
        protected void addNotify() {
            // Runs when the children are first needed. It builds one MeniVO per row of this node's
            // submenu and hands them over as keys.
            ArrayList<MeniVO> list_meni = new ArrayList<MeniVO>();
            try {
                // The three placeholders all receive the current login, so inactive rows are also
                // shown when that login equals one of three fixed names. Rows are ordered by
                // pozicija and then naziv_meni.
                String sql = "select " + Konekcija.uzmiTabelaMeni() + ".meni_id," +
                        Konekcija.uzmiTabelaMeni() + ".naziv_meni," +
                        Konekcija.uzmiTabelaMeni() + ".opis_meni," +
                        Konekcija.uzmiTabelaMeni() + ".nivo_meni," +
                        Konekcija.uzmiTabelaMeni() + ".aktivan," +
                        Konekcija.uzmiTabelaMeni() + ".pod_meni," +
                        Konekcija.uzmiTabelaMeni() + ".meni_tabela," +
                        Konekcija.uzmiTabelaMeni() + ".meni_forma," +
                        Konekcija.uzmiTabelaMeni() + ".nadmeni_id," +
                        Konekcija.uzmiTabelaMeni() + ".pozicija FROM " +
                        Konekcija.uzmiTabelaMeni() + " WHERE " +
                        Konekcija.uzmiTabelaMeni() + ".nadmeni_id = " +
                        getNode().getValue("podmeni") +
                        " AND (" + Konekcija.uzmiTabelaMeni() + ".aktivan = 1 OR " +
                        "? = 'postgres' OR " +
                        "? = 'aismp' OR " +
                        "? = 'admin')" +
                        " ORDER BY " + Konekcija.uzmiTabelaMeni() + ".pozicija," +
                        Konekcija.uzmiTabelaMeni() + ".naziv_meni";
                PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(sql);
                stmt.setString(1, Konekcija.uzmiKorisnika());
                stmt.setString(2, Konekcija.uzmiKorisnika());
                stmt.setString(3, Konekcija.uzmiKorisnika());
                ResultSet rset = stmt.executeQuery();
                // Columns 1 to 10 are read in the order of the select list, so both lists must
                // change together.
                while (rset.next()) {
                    MeniVO vo = new MeniVO();
                    vo.setMeniId(rset.getInt(1));
                    vo.setNazivMeni(rset.getString(2));
                    vo.setOpisMeni(rset.getString(3));
                    vo.setNivoMeni(rset.getString(4));
                    vo.setAktivan(rset.getInt(5));
                    vo.setPodMeni(rset.getInt(6));
                    vo.setMeniTabela(rset.getString(7));
                    vo.setMeniForma(rset.getString(8));
                    vo.setNadmeniId(rset.getInt(9));
                    vo.setPozicija(rset.getInt(10));
                    vo.setIconName("folder.gif");
                    list_meni.add(vo);
                }
                stmt.close();
                // setKeys makes the framework call createNodes once for each MeniVO. If the query
                // fails, keys are never set and the node shows no children.
                setKeys(list_meni);
            } catch (SQLException e) {
                Exceptions.printStackTrace(e);
            }
        }
    }
}
