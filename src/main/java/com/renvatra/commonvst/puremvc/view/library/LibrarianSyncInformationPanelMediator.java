/*
 * Registers a mediator for the librarian sync information panel under a name generated from a
 * fixed panel name. Its interest list is empty, so no notification is routed to it.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.ui.library.LibrarianSyncInformationPanel;
import com.renvatra.utils.ViewUtils;

public class LibrarianSyncInformationPanelMediator extends AbstractMediator<LibrarianSyncInformationPanel> {

    public LibrarianSyncInformationPanelMediator(LibrarianSyncInformationPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("LibrarianSyncInformationPanel"), viewComponent);

    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        return new CommonFacadeConstants.Event[] {};
    }

}
