/*
 * Drives the factory bank import panel. The import button and the bank table selection are wired
 * to UI events, and a table selection is stored in BankProxy as the selected factory banks.
 * Pressing import reads that stored selection back and either opens the librarian wizard with it
 * or shows a warning notification. A selection event must therefore arrive before the import click
 * for the wizard to open. On LIBRARY_BANKS_MODIFIED, the table is refilled with the importable
 * factory banks from SynthesizerProxy.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.LibrarianFactoryBankInformationPanel;
import com.renvatra.ui.library.model.FactoryBankTableModel;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibrarianFactoryBankInformationPanelMediator extends AbstractMediator<LibrarianFactoryBankInformationPanel> {

    public LibrarianFactoryBankInformationPanelMediator(LibrarianFactoryBankInformationPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("LibrarianFactoryBankInformationPanel"), viewComponent);
    }

    @Override
    public void register() {
        // The click and selection events raised here come back through handleNotification, because
        // both are listed in getNotificationInterests.
        this.registerLeftClick(this.getViewComponent().getBtnImportBank(), CommonFacadeConstants.Event.UI_LIBRARY_IMPORT_FACTORY_BANK);
        this.registerSelection(this.getViewComponent().getBankTable(), CommonFacadeConstants.Event.UI_LIBRARY_IMPORT_BANK_SELECTED);
    }

    @Override
    public void handleNotification(INotification notification) {
        switch (ViewUtils.getEvent(notification)) {
            case LIBRARY_BANKS_MODIFIED:
                updateBankList();
                break;
            case UI_LIBRARY_IMPORT_FACTORY_BANK:
                prepareImportWizard();
                break;
            case UI_LIBRARY_IMPORT_BANK_SELECTED:
                BankProxy bankProxy = retrieveProxy(BankProxy.class);
                @SuppressWarnings("unchecked")
                List<FactoryBankBO> selectedFactoryBanks = (List<FactoryBankBO>) notification.getBody();
                bankProxy.setSelectedFactoryBanks(selectedFactoryBanks);
                break;
            default:
                break;
        }
    }

    /**
     * Display the import wizard
     */
    private void prepareImportWizard() {
        BankProxy bankProxy = retrieveProxy(BankProxy.class);
        List<FactoryBankBO> banks = bankProxy.getSelectedFactoryBanks();
        // A null and an empty selection both lead to the warning, so the wizard is shown only with
        // at least one bank.
        if (banks != null && !banks.isEmpty()) {
            sendNotification(CommonFacadeConstants.Event.SHOW_LIBRARIAN_WIZARD, banks);
        } else {
            // Raise an appropriate notification
            sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, UIUtils.buildNotification("Nothing to import",
                "No factory bank selected", NotificationType.WARNING));
        }

    }

    private void updateBankList() {
        // Update the styled list of the banks
        SynthesizerProxy synthesizerProxy = retrieveProxy(SynthesizerProxy.class);
        // The table's model is cast to FactoryBankTableModel, so the panel's table must use that
        // model type.
        FactoryBankTableModel factoryBankModel = (FactoryBankTableModel) this.getViewComponent().getBankTable().getModel();
        factoryBankModel.update(synthesizerProxy.getImportableFactoryBanks());
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        // Both UI events wired in register must stay in this list, or clicks and selections would
        // never reach handleNotification.
        return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED, CommonFacadeConstants.Event.UI_LIBRARY_IMPORT_FACTORY_BANK, CommonFacadeConstants.Event.UI_LIBRARY_IMPORT_BANK_SELECTED};
    }

}
