/*
 * A single window shows the menu tree in a BeanTreeView that follows this component's
 * ExplorerManager. The manager's root is AlrorexMeniNodeTree.menis(). The constructor builds the
 * layout, swaps in a tree view with substring quick search, and publishes the selection and action
 * map through its lookup. findInstance prefers the component registered in the window system and
 * otherwise falls back to the lazily created singleton. Deserialization also resolves to that
 * singleton.
 */
package org.alrorex.login;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;

import org.openide.ErrorManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.BeanTreeView;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class AlrorexTopComponent extends TopComponent
        implements ExplorerManager.Provider {

    private static AlrorexTopComponent instance;
    private JComboBox items =
            new JComboBox(new String[]{"Loading..."});
    private DefaultComboBoxModel m =
            new DefaultComboBoxModel();
    private static final String PREFERRED_ID =
            "AlrorexTopComponent";

    /**
     * Explorer views inside this component find this manager through getExplorerManager and show
     * its root context.
     */
    private final ExplorerManager mgr =
            new ExplorerManager();
    private JScrollPane jScrollPane1;

    private AlrorexTopComponent() {
        initComponents();
        BeanTreeView beanTreeView =
                new BeanTreeView();
        beanTreeView.setUseSubstringInQuickSearch(true);
        // initComponents has already added a tree view, so it is removed before the field is
        // replaced. Otherwise both views would stay in the layout.
        remove(jScrollPane1);
        jScrollPane1 = beanTreeView;
        add(jScrollPane1);
        setName(NbBundle.getMessage(AlrorexTopComponent.class, "CTL_AlrorexTopComponent"));
        setToolTipText(NbBundle.getMessage(AlrorexTopComponent.class, "HINT_AlrorexTopComponent"));
        ActionMap map = this.getActionMap();
        // The lookup exposes the selected nodes and this component's action map to the rest of the
        // application.
        associateLookup(ExplorerUtils.createLookup(mgr, map));
        mgr.setRootContext(AlrorexMeniNodeTree.menis());
    }

    private void initComponents() {

        jScrollPane1 = new org.openide.explorer.view.BeanTreeView();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        add(jScrollPane1);

    }

    /**
     * Gets default instance, creating it on first use.
     */
    public static synchronized AlrorexTopComponent getDefault() {
        // synchronized keeps concurrent callers from building two instances.
        if (instance == null) {
            instance =
                    new AlrorexTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the AlrorexTopComponent instance from the window system,
     * falling back to {@link #getDefault}.
     */
    public static synchronized AlrorexTopComponent findInstance() {
        TopComponent win =
                WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AlrorexTopComponent.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        // Another component registered under the same ID may be of a different type, so it is cast
        // only after this check.
        if (win instanceof AlrorexTopComponent) {
            return (AlrorexTopComponent) win;
        }
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the '" +
                PREFERRED_ID +
                "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window is not saved between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /** Replaces this in object stream. */
    @Override
    public Object writeReplace() {
        // Serializing writes only a helper, and reading it back returns the shared instance
        // instead of a second copy.
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            return AlrorexTopComponent.getDefault();
        }
    }

    @Override
    protected void componentActivated() {
        // Explorer actions are enabled only while this window is active and are switched off again
        // on deactivation.
        ExplorerUtils.activateActions(mgr, true);
    }

    @Override
    protected void componentDeactivated() {
        ExplorerUtils.activateActions(mgr, false);
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return mgr;
    }
}
