/*
 * Keeps the librarian bank information panel in step with the bank list. On
 * LIBRARY_BANKS_MODIFIED, the only event it subscribes to, it refills the bank table from
 * BankProxy. It then shows the panel only when SynthesizerProxy reports importable factory banks.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.ui.library.LibrarianBankInformationPanel;
import com.renvatra.ui.library.model.BankSelectionTableModel;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibrarianBankInformationPanelMediator extends AbstractMediator<LibrarianBankInformationPanel> {

    public LibrarianBankInformationPanelMediator(LibrarianBankInformationPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("LibrarianBankInformationPanel"), viewComponent);
    }

    @Override
    public void handleNotification(INotification notification) {
        switch (ViewUtils.getEvent(notification)) {
            case LIBRARY_BANKS_MODIFIED:
                // Update the styled list of the banks
                updateBankList();
                break;
            default:
                break;
        }

    }

    /**
     * The table's model is cast to BankSelectionTableModel, so the panel's table must be built
     * with that model type. Visibility follows the importable bank count: with zero banks the
     * panel is hidden, with one or more it is shown.
     */
    private void updateBankList(){
        BankProxy bankProxy = retrieveProxy(BankProxy.class);
        BankSelectionTableModel btm = (BankSelectionTableModel)getViewComponent().getBankTable().getModel();
        btm.update(bankProxy.getBanks());

        // Only show the panel when factory banks can be imported
        SynthesizerProxy synthProxy = retrieveProxy(SynthesizerProxy.class);
        this.getViewComponent().setVisible(synthProxy.getImportableFactoryBanks().size() > 0);

    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        // Only this event reaches handleNotification. Any other event would fall into the default
        // case there and be ignored.
        return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED};
    }

}
