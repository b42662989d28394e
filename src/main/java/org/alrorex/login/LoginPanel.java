package org.alrorex.login;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.auth.LoginService;
import org.jdesktop.swingx.auth.UserNameStore;
import org.openide.DialogDescriptor;
import org.openide.LifecycleManager;
import org.openide.NotifyDescriptor;

/**
 * The login pane: remembers user names and passwords, and once the user is in, opens the menu
 * tree and the info window.
 */
public class LoginPanel extends JXLoginPane {

    public LoginPanel(LoginService service, UserNameStore userNames) {
        // Each panel gets its own SimplePasswordStore. The stores share the password file in the
        // home folder.
        super(service, new SimplePasswordStore(), userNames);
        // Neuspelo logovanje prikazuje gresku u dijalogu; po uspesnom se dijalog zatvara i
        // otvaraju se meni i info prozor.
        addPropertyChangeListener("status", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Window dijalog = SwingUtilities.getWindowAncestor(LoginPanel.this);
                if (evt.getNewValue() == Status.FAILED) {
                    // Re-packing lets the dialog grow to show the error text.
                    dijalog.pack();
                } else if (evt.getNewValue() == Status.SUCCEEDED) {
                    // The login dialog is disposed before the menu and the browser window open.
                    dijalog.dispose();
                    new AlrorexAction().actionPerformed(null);
                    BrowserTopComponent btc = BrowserTopComponent.getDefault();
                    btc.open();
                    btc.requestActive();
                }
            }
        });
    }

    /**
     * OK starts the login and keeps the dialog open until it succeeds; Cancel exits the program.
     */
    public DialogDescriptor createDialogDescriptor() {
        final DialogDescriptor dd = new DialogDescriptor(this, "Login");
        // OK is not a closing option, so a wrong password leaves the dialog open for another try.
        dd.setClosingOptions(new Object[]{NotifyDescriptor.CANCEL_OPTION});
        dd.setButtonListener(e -> {
            if (e.getSource() == NotifyDescriptor.OK_OPTION) {
                startLogin();
            }
        });
        dd.addPropertyChangeListener(evt -> {
            // Both Cancel and closing the window end the program.
            if (DialogDescriptor.PROP_VALUE.equals(evt.getPropertyName())
                    && (evt.getNewValue() == NotifyDescriptor.CANCEL_OPTION
                    || evt.getNewValue() == NotifyDescriptor.CLOSED_OPTION)) {
                // Exiting through LifecycleManager lets the test lookup count exits instead of
                // stopping the JVM.
                LifecycleManager.getDefault().exit();
            }
        });
        return dd;
    }
}
