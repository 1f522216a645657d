/*
 * Handles a notification whose body is a library patch. It takes the synth patch that the
 * librarian information panel proxy reports as matching, copies that patch's author and sysex onto
 * the library patch, and sends SAVE_PATCH with it.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class ReplaceLibraryPatchWithSynthCommand extends AbstractSimpleCommand
{
    @Override
    public void executeCommand(INotification notification)
    {
        // A null body, or one that is not a PatchBO, throws IllegalArgumentException before
        // anything else is read.
        Preconditions.checkArgument(notification.getBody() != null);
        Preconditions.checkArgument(notification.getBody() instanceof PatchBO);
        PatchBO patchBO = (PatchBO) notification.getBody();

        LibrarianInformationPanelProxy panelProxy = getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
        PatchBO masterPatch = panelProxy.getMatchingSynthPatch();

        // Without a matching synth patch, nothing is changed or saved.
        if(masterPatch != null && patchBO != null)
        {
            patchBO.setAuthor(masterPatch.getAuthor());
            patchBO.setSysex(masterPatch.getSysex());

            getFacade().sendNotification(CommonFacadeConstants.Command.SAVE_PATCH, patchBO);
        }

        List<PatchBO> result = new ArrayList<>();
        result.add(patchBO);
    }
}
