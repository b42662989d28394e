/*
 * Builds a lazily loaded menu tree for the NetBeans explorer from rows returned by the stored
 * procedure uzmi_meni_java. The root made by menis() stores a single space under "nivo". When any
 * expandable node is first expanded, its AlrorexMeniChildren reads that node's "nivo" value, calls
 * the procedure with it and turns each returned row into a MeniObject key. createNodes makes a
 * leaf node when pod_meni is "0" and an expandable node otherwise, and each expandable node stores
 * its own level under "nivo", so the next expansion queries the level below it. A node whose
 * meni_forma is non-empty gets a preferred action that opens a BrowserTopComponent for that form.
 */
package org.alrorex.login;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.alrorex.api.Konekcija;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;

public class AlrorexMeniNode extends AbstractNode {

    /**
     * Values for the default menu object, kept only by the no-argument constructor; the other
     * constructors replace meniObject.
     */
    private String[] meniRoot = {" ", "AIS Software (c)", "1", "1", "Izbor posla", " ", " "};
    private MeniObject meniObject = new MeniObject(meniRoot);

    /**
     * Expandable node; the "nivo" value stored here is what AlrorexMeniChildren.addNotify passes
     * to the stored procedure when this node is expanded.
     */
    public AlrorexMeniNode(MeniObject meniObject) throws IntrospectionException {
        super(new AlrorexMeniChildren());
        this.meniObject = meniObject;
        setValue("nivo", meniObject.getNivoMeni());
    }

    /**
     * Leaf node; the boolean only selects this overload and its value is ignored, and no "nivo" is
     * stored here because a leaf never loads children.
     */
    public AlrorexMeniNode(MeniObject meniObject, boolean b) throws IntrospectionException {
        super(Children.LEAF);
        this.meniObject = meniObject;
    }

    /**
     * No "nivo" value is set here; getDisplayName stores it the first time the name is read.
     */
    public AlrorexMeniNode() {
        super(new AlrorexMeniChildren());
    }

    // Korenski čvor Menij aplikacije
    public static Node menis() {
        AbstractNode n = new AbstractNode(new AlrorexMeniChildren());

        n.setShortDescription("Meni aplikacije");
        n.setIconBaseWithExtension("org/alrorex/login/appicon.gif");
        n.setName("AIS Software (c)");
        n.setValue("nivo", " ");
        return n;

    }

    @Override
    public String getDisplayName() {
        // Re-stores the level on every name lookup, so nodes made by the leaf or no-argument
        // constructor also get "nivo" once displayed.
        setValue("nivo", meniObject.getNivoMeni());
        return meniObject.getNazivMeni();
    }

    @Override
    public String getHtmlDisplayName() {
        // Bold only when the trimmed level is empty or of even length: a level of length 2 renders
        // bold, one of length 3 returns null, and the node falls back to the plain display name.
        if (!meniObject.getNivoMeni().trim().isEmpty() && meniObject.getNivoMeni().trim().length() % 2 != 0) {
            return null;
        } else {
            return "<font color='!textText'><b>" + getDisplayName() + "</b></font>";
        }
    }

    @Override
    public Image getIcon(int type) {
        return ImageUtilities.loadImage("org/alrorex/login/folder.gif");
    }

    public Image getOpenedIcon(int i) {
        return ImageUtilities.loadImage("org/alrorex/login/folder3.gif");
    }

    @Override
    public String getShortDescription() {
        return meniObject.getOpisMeni();
    }

    @Override
    public Action getPreferredAction() {

        // Rows with a null or empty meni_forma have no preferred action and act only as folders.
        if (meniObject.getMeniForma() == null) {
            return null;
        }
        if (meniObject.getMeniForma().length() == 0) {
            return null;
        }

        return new IzborAction();
    }

    private class IzborAction extends AbstractAction {

        /**
         * Captured once, when the action is created by getPreferredAction.
         */
        private String nazivMeni = meniObject.getNazivMeni();
        private String formaMeni = meniObject.getMeniForma();
        private String toolTip = meniObject.getOpisMeni();

        public IzborAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The component is opened before it is activated and given focus, so requestActive
            // works on a visible window.
            BrowserTopComponent btc = BrowserTopComponent.getBrowserComponent(nazivMeni, formaMeni, toolTip);
            btc.open();

            btc.requestActive();
            btc.transferFocus();

        }
    }

    /**
     * Every node, leaf or expandable, offers the same single context-menu action.
     */
    public Action[] getActions(boolean context) {

        return new Action[]{new MyAction()};

    }

    private static class MyAction extends AbstractAction {

        public MyAction() {
            putValue(NAME, "Otvori putValue");
        }

        // ova metoda pritom mora biti i public
        @Override
        public void actionPerformed(ActionEvent arg0) {
            JOptionPane.showMessageDialog(null, "Otvaram popup");
        }
    }

    private static class AlrorexMeniChildren extends Children.Keys {

        public AlrorexMeniChildren() {
        }

        /**
         * Keys are the MeniObject rows set in addNotify; if node construction throws, an empty
         * array is returned, so the row simply does not appear when assertions are disabled.
         */
        protected Node[] createNodes(Object o) {
            MeniObject meniObject = (MeniObject) o; //cast to the correct type

            if (meniObject.getPodMeni().equals("0")) {
                try {
                    return new Node[]{new AlrorexMeniNode(meniObject, true)};
                } catch (IntrospectionException ex)
                {
                    assert false : ex;
                    return new Node[0];
                }

            } else {
                try {
                    return new Node[]{new AlrorexMeniNode(meniObject)};
                } catch (IntrospectionException ex)
                {
                    assert false : ex;
                    return new Node[0];
                }
            }

        }

        /**
         * Children are fetched lazily, the first time the node is expanded. On SQL failure the
         * error is reported and the node is left with no children.
         */
        protected void addNotify() {
            ArrayList<MeniObject> list_meni = new ArrayList<MeniObject>();
            try {
                CallableStatement call = Konekcija.uzmiKonekciju().prepareCall("{call uzmi_meni_java(?)}");
                // The parent's level selects which rows come back; for the root this is a single
                // space.
                call.setString(1, (String) getNode().getValue("nivo"));
                ResultSet meni = call.executeQuery();

                while (meni.next()) {
                    MeniObject menio = new MeniObject();
                    menio.setNivoMeni(meni.getString("nivo_meni"));
                    menio.setNazivMeni(meni.getString("naziv_meni"));
                    menio.setPodMeni(meni.getString("pod_meni"));
                    menio.setAktivan(meni.getString("aktivan"));
                    menio.setOpisMeni(meni.getString("opis_meni"));
                    menio.setMeniTabela(meni.getString("meni_tabela"));
                    menio.setMeniForma(meni.getString("meni_forma"));
                    list_meni.add(menio);
                }
                // Keys are set only after every row is read, so on a SQLException no keys are set
                // and the node shows no children; closing the statement also closes its result
                // set.
                call.close();
                setKeys(list_meni);
            }
            catch (SQLException e) {
                Exceptions.printStackTrace(e);
            }

        }
    }
}
