package org.alrorex.login;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class AlrorexAction extends AbstractAction
{

    /**
     * The action name comes from the CTL_AlrorexAction bundle key.
     */
    public AlrorexAction()
    {
        super(NbBundle.getMessage(AlrorexAction.class, "CTL_AlrorexAction"));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Opens and focuses the single AlrorexTopComponent instance, renaming it "jais".
        TopComponent win = AlrorexTopComponent.findInstance();
        win.setName("jais");
        win.open();
        win.requestActive();

    }

}
