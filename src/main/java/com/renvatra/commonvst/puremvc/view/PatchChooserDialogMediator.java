/*
 * Lets the user pick a library bank and then one of its patch slots, and publishes the pair as a
 * BankAndPatchNumberBean. Each widget action becomes an event that this same mediator subscribes
 * to, so every click or selection comes back through handleNotification. Opening fills the bank
 * combo, a bank selection rebuilds the patch combo, a patch selection toggles OK, and OK sends the
 * result and closes the dialog. The three-digit prefix of each patch entry is what links its text
 * back to a slot number.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.ui.ComboBOItem;
import com.renvatra.ui.dialogs.PatchChooserDialog;
import com.renvatra.utils.ViewUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

import org.puremvc.java.multicore.interfaces.INotification;

public class PatchChooserDialogMediator extends AbstractMediator<PatchChooserDialog> {

    /**
     * Placeholder first entry of the patch combo; while it is selected, OK is disabled.
     */
    private static final String SELECT = "<Select>";

    /**
     * Event under which sendResult publishes the chosen bank and patch; whoever creates the dialog
     * supplies it.
     */
    private final Event selectionEvent;

    public PatchChooserDialogMediator(final PatchChooserDialog viewComponent, final Event selectionEvent) {
        super(ViewUtils.generatedMediatorName("PatchChooserMediator"), viewComponent);
        this.selectionEvent = selectionEvent;
    }

    /**
     * Bank and patch combo selections arrive with the selected item as the body: a ComboBOItem for
     * banks and the entry text for patches.
     */
    @Override
    public void register() {
        super.register();
        registerSelection(this.getViewComponent().getDropBank(), Event.UI_LIBRARY_FILE_PATCH_CHOOSER_BANK_SELECTION);
        registerSelection(this.getViewComponent().getDropPatch(), Event.UI_LIBRARY_FILE_PATCH_CHOOSER_PATCH_SELECTION);
        registerLeftClick(this.getViewComponent().getBtnCancel(), Event.UI_LIBRARY_FILE_PATCH_CHOOSER_CANCEL);
        registerLeftClick(this.getViewComponent().getBtnOk(), Event.UI_LIBRARY_FILE_PATCH_CHOOSER_OK);

    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[] {Event.UI_LIBRARY_FILE_PATCH_CHOOSER_OPEN,
                            Event.UI_LIBRARY_FILE_PATCH_CHOOSER_BANK_SELECTION,
                            Event.UI_LIBRARY_FILE_PATCH_CHOOSER_PATCH_SELECTION,
                            Event.UI_LIBRARY_FILE_PATCH_CHOOSER_OK,
                            Event.UI_LIBRARY_FILE_PATCH_CHOOSER_CANCEL};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleNotification(final INotification notification) {
        switch (ViewUtils.getEvent(notification)) {
            case UI_LIBRARY_FILE_PATCH_CHOOSER_OPEN:
                this.init();
                break;
            case UI_LIBRARY_FILE_PATCH_CHOOSER_BANK_SELECTION:
                ComboBOItem<BankBO> item = (ComboBOItem<BankBO>) notification.getBody();
                this.populatePatchCombo(item.getBo());
                break;
            case UI_LIBRARY_FILE_PATCH_CHOOSER_PATCH_SELECTION:
                String selection = (String) notification.getBody();
                if (!SELECT.equals(selection)) {
                    String index = (String) notification.getBody();
                    Integer.valueOf(index.substring(0, 3));
                }
                this.updateButtons(selection);
                break;
            case UI_LIBRARY_FILE_PATCH_CHOOSER_OK:
                this.sendResult();
                this.getViewComponent().close();
                break;
            case UI_LIBRARY_FILE_PATCH_CHOOSER_CANCEL:
                getViewComponent().close();
                break;
            default:
                break;
        }
    }

    private void sendResult() {
        // The bank index is zero-based from the factory bank's order, so order 2 gives 1. The
        // patch number is parsed from the entry's first three characters, so "007 Lead" gives 7,
        // which relies on the "000" format used in populatePatchCombo.
        BankBO bankBO = (BankBO) ((ComboBOItem<?>) this.getViewComponent().getDropBank().getSelectedItem()).getBo();
        int bankIndex = bankBO.getFactoryBank().getOrder().intValue() - 1;
        Integer patchItem = Integer.valueOf(((String) this.getViewComponent().getDropPatch().getSelectedItem()).substring(0, 3));
        int patchIndex = patchItem.intValue();

        this.sendNotification(this.selectionEvent, new BankAndPatchNumberBean(bankIndex, patchIndex, bankBO));
    }

    /**
     * OK is enabled for any entry except the placeholder, including empty slots such as "002 ".
     */
    private void updateButtons(final String selection) {
        if (SELECT.equals(selection)) {
            this.getViewComponent().getBtnOk().setEnabled(false);
        } else {
            this.getViewComponent().getBtnOk().setEnabled(true);
        }

    }

    private void init() {
        this.populateBanksCombo();

    }

    /**
     * Rebuilds the list as "<Select>" followed by one entry per slot, from 1 to the synthesizer's
     * count for this factory bank. For example, a count of 3 with patches at orders 1 and 3 gives
     * "001 Bass", "002 " and "003 Pad"; a count of zero leaves only the placeholder.
     */
    private void populatePatchCombo(final BankBO bank) {
        NumberFormat nf = new DecimalFormat("000");
        SynthesizerProxy synthProxy = this.retrieveProxy(SynthesizerProxy.class);
        PatchProxy patchProxy = this.retrieveProxy(PatchProxy.class);

        DefaultComboBoxModel<String> comboModel = new DefaultComboBoxModel<>();
        int total = synthProxy.getBankPatchCount(bank.getFactoryBank());
        comboModel.addElement(SELECT);
        // Patches are keyed by order so each slot needs one lookup; if two patches share an order,
        // the later one in the bank's list wins.
        Map<Integer, PatchBO> patchIndexToPatchBOMap = new HashMap<>();
        for (PatchBO patchBO : bank.getPatches()) {
            patchIndexToPatchBOMap.put(patchBO.getOrder(), patchBO);
        }
        for (int i = 1; i <= total; i++) {
            String patchName = "";
            if (patchIndexToPatchBOMap.containsKey(Integer.valueOf(i))) {
                patchName = patchProxy.getPatchName(patchIndexToPatchBOMap.get(Integer.valueOf(i)));
            }
            StringBuilder sb = new StringBuilder();
            sb.append(nf.format(i)).append(" ").append(patchName);
            comboModel.addElement(sb.toString());
        }

        this.getViewComponent().getDropPatch().setModel(comboModel);

    }

    /**
     * Appends one entry per library bank, labelled with its name and carrying its BankBO; entries
     * already in the combo are kept.
     */
    private void populateBanksCombo() {
        LibrarySynthesizerProxy libraryProxy = retrieveProxy(LibrarySynthesizerProxy.class);
        for (BankBO bankBO : libraryProxy.getBanks()) {
            ComboBOItem<BankBO> item = new ComboBOItem<>(bankBO, bankBO.getName());
            this.getViewComponent().getDropBank().addItem(item);
        }
    }

}
