/*
 * Mediates the librarian's main information panel. It records the patch selection carried by
 * LIBRARY_PATCH_SELECTED in LibrarianInformationPanelProxy, where the patch information mediator
 * later reads it for saving and name refreshes. It shows the collapsible bank panel only when
 * factory banks can be imported. On registration, edits of the patch name field are bound to
 * UI_LIBRARY_PATCH_NAME_MODIFIED.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.library.LibrarianMainInformationPanel;
import com.renvatra.utils.ViewUtils;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibrarianMainInformationPanelMediator extends AbstractMediator<LibrarianMainInformationPanel> {

    public LibrarianMainInformationPanelMediator(LibrarianMainInformationPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("LibrarianMainInformationPanel"), viewComponent);
    }

    @Override
    public void onRegister() {
        // The base registration runs first, and only then is the document listener added.
        super.onRegister();
        // Every edit of the patch name field raises UI_LIBRARY_PATCH_NAME_MODIFIED, which the
        // patch information mediator handles to refresh the displayed name.
        this.registerDocument(getViewComponent().getPatchInformationPanel().getTxtPatchName(),
            CommonFacadeConstants.Event.UI_LIBRARY_PATCH_NAME_MODIFIED);
    }

    @Override
    public void handleNotification(INotification notification) {
        LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        switch (ViewUtils.getEvent(notification)) {
            case LIBRARY_PATCH_SELECTED:
                @SuppressWarnings("unchecked")
                List<PatchBO> patches = (List<PatchBO>) notification.getBody();
                // The body list is stored as is and replaces the previous selection.
                panelProxy.setSelectedPatches(patches);
                break;
            case LIBRARY_BANKS_MODIFIED:
                updateCollapsibleBankPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the bank panel only when factory banks can be imported
     */
    private void updateCollapsibleBankPanel(){
        SynthesizerProxy synthProxy = retrieveProxy(SynthesizerProxy.class);
        // A count of zero hides the bank panel; one or more shows it.
        this.getViewComponent().getCustomCollapsibleBankPanel().setVisible(synthProxy.getImportableFactoryBanks().size() > 0);
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTED, CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED};
    }

}
