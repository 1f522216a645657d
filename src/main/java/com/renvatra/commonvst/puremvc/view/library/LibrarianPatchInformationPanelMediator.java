/*
 * Fills and reads back the librarian patch form (name, author, comments, rating) for the current
 * patch selection. A LIBRARY_PATCH_SELECTED body decides which fields are enabled and what they
 * show: one patch shows all its values, several show only shared values, and none clears and
 * disables the form. On save, the form is mapped onto the selected patches held in
 * LibrarianInformationPanelProxy, and that list is sent to SAVE_PATCH_LIST. Name edits and
 * LIBRARY_PATCH_MODIFIED refresh the displayed name, which is cut to the proxy's patch size. The
 * rating is passed on through RATING_SELECTED notifications rather than set on the panel here.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.library.LibrarianPatchInformationPanel;
import com.renvatra.utils.ViewUtils;

import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.puremvc.java.multicore.interfaces.INotification;

public class LibrarianPatchInformationPanelMediator extends AbstractMediator<LibrarianPatchInformationPanel> {

    public LibrarianPatchInformationPanelMediator(LibrarianPatchInformationPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("LibrarianPatchInformationPanel"), viewComponent);
    }

    @Override
    public void onRegister() {
        // Only the save button is wired here; edits of the name field are bound by the main panel
        // mediator.
        this.registerLeftClick(this.getViewComponent().getBtnSave(), CommonFacadeConstants.Event.UI_LIBRARY_SAVE_PATCH);

    }

    @Override
    public void handleNotification(INotification notification) {
        LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        switch (ViewUtils.getEvent(notification)) {
            case LIBRARY_PATCH_SELECTED:
                @SuppressWarnings("unchecked")
                List<PatchBO> patches = (List<PatchBO>) notification.getBody();
                // Field states are set before values, and both use the list from the notification
                // body rather than the proxy's stored selection.
                updatePatchFieldsStatus(patches);
                updatePatchFieldsValues(patches);
                break;
            case UI_LIBRARY_PATCH_NAME_MODIFIED:
                panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
                // The displayed name is rebuilt from the name field's current text for the
                // selection held in the proxy.
                updateDisplayedName(panelProxy.getSelectedPatches());
                break;

            // The form values are written into the selected patch objects themselves before the
            // list is sent, so the command receives BOs that are already modified.
            case UI_LIBRARY_SAVE_PATCH:
                // Update the bean handled by the command
                mapUIToModel();
                // Send the selected Patch BO to the command for modification
                sendNotification(CommonFacadeConstants.Command.SAVE_PATCH_LIST, panelProxy.getSelectedPatches());
                break;
            case LIBRARY_PATCH_MODIFIED:
                // A patch has been loaded to the current editor : Update its name and the textfield
                updatePatchName(panelProxy.getSelectedPatches());
                // This runs after updatePatchName so the label is built from the refreshed text
                // field.
                updateDisplayedName(panelProxy.getSelectedPatches());
                break;

            default:
                break;
        }

    }

    /**
     * Only a single selection is handled. The name field is overwritten only when the proxy's
     * currently modified patch has a non-null id equal to the selected patch's id, so a patch
     * loaded into the editor never renames a different selected patch.
     */
    private void updatePatchName(List<PatchBO> selectedPatches) {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);

        int selectedCount = selectedPatches != null ? selectedPatches.size() : 0;
        LibrarianPatchInformationPanel patchInformation = this.getViewComponent();

        if (selectedCount == 1) {
            PatchBO patch = selectedPatches.get(0);
            // Avoid setting other patches with the last value applied to the current patch
            if (patchProxy.getCurrentModifiedPatch().getId() != null
                && patchProxy.getCurrentModifiedPatch().getId().equals(patch.getId())) {
                patchInformation.getTxtPatchName().setText(patchProxy.getPatchName(patchProxy.getCurrentModifiedPatch()));
            }
        }
    }

    /**
     * Returns true for an empty list and when every author equals the first one;
     * ObjectUtils.equals treats two nulls as equal. For example, authors [null, null] give true,
     * and ["A", null] give false.
     */
    private boolean samePatchAuthor(List<PatchBO> patches) {
        if (patches.size() > 0) {
            String author = patches.get(0).getAuthor();
            for (PatchBO patchBO : patches) {
                if (!ObjectUtils.equals(author, patchBO.getAuthor())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same rule as samePatchAuthor, applied to comments: true for an empty list or when all
     * comments match the first, with nulls equal.
     */
    private boolean samePatchComent(List<PatchBO> patches) {
        if (patches.size() > 0) {
            String comment = patches.get(0).getComment();
            for (PatchBO patchBO : patches) {
                if (!ObjectUtils.equals(comment, patchBO.getComment())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same rule applied to ratings; a list whose ratings are all null counts as matching.
     */
    private boolean samePatchRating(List<PatchBO> patches) {
        if (patches.size() > 0) {
            Integer rating = patches.get(0).getRating();
            for (PatchBO patchBO : patches) {
                if (!ObjectUtils.equals(rating, patchBO.getRating())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void updatePatchFieldsValues(List<PatchBO> patches) {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);

        int selectedCount = patches != null ? patches.size() : 0;
        LibrarianPatchInformationPanel patchInformation = this.getViewComponent();

        if (selectedCount == 1) {
            PatchBO patch = patches.get(0);
            String patchName = null;
            // A patch with no stored name gets its name from PatchProxy; a stored name is shown as
            // is. Either way the result is trimmed below, so it must not be null.
            if (patch.getName() == null) {
                // Patch in factory bank
                patchName = patchProxy.getPatchName(patch);
            } else {
                // Custom Patch Name
                patchName = patch.getName();
            }
            patchInformation.getTxtAuthor().setText(patch.getAuthor());
            // The name field has to be filled before updateDisplayedName, which reads the field's
            // text rather than the patch.
            patchInformation.getTxtPatchName().setText(patchName.trim());
            updateDisplayedName(patches);
            patchInformation.getTxtComments().setText(patch.getComment());
            // The stars are cleared first; the patch's rating, which may be null, then arrives
            // through RATING_SELECTED.
            patchInformation.getRatingPanel().resetStars();
            patchInformation.getBtnSave().setEnabled(true);
            patchInformation.getBtnDelete().setEnabled(true);
            this.sendNotification(CommonFacadeConstants.Event.RATING_SELECTED, patch.getRating());
        } else if (selectedCount > 1) {
            if (samePatchAuthor(patches)) {
                patchInformation.getTxtAuthor().setText(patches.get(0).getAuthor());
            } else {
                patchInformation.getTxtAuthor().setText("");
            }
            patchInformation.getTxtPatchName().setText("");
            if (samePatchComent(patches)) {
                patchInformation.getTxtComments().setText(patches.get(0).getComment());
            } else {
                patchInformation.getTxtComments().setText("");
            }
            patchInformation.getLblDisplayedName().setText("");
            patchInformation.getRatingPanel().resetStars();
            patchInformation.getBtnSave().setEnabled(true);
            patchInformation.getBtnDelete().setEnabled(true);

            if (samePatchRating(patches)) {
                this.sendNotification(CommonFacadeConstants.Event.RATING_SELECTED, patches.get(0).getRating());
            } else {
                // A null rating stands for mixed ratings across the selection.
                this.sendNotification(CommonFacadeConstants.Event.RATING_SELECTED, null);
            }
        } else {
            // For a null or empty list, every field is cleared and both buttons are disabled.
            patchInformation.getTxtAuthor().setText("");
            patchInformation.getTxtPatchName().setText("");
            patchInformation.getTxtComments().setText("");
            patchInformation.getLblDisplayedName().setText("");
            patchInformation.getRatingPanel().resetStars();
            patchInformation.getBtnSave().setEnabled(false);
            patchInformation.getBtnDelete().setEnabled(false);
        }

    }

    /**
     * The label shows the trimmed field text cut to getPatchSize characters. For example, with a
     * size of 10, the text "  Warm Pad Strings " trims to 16 characters and the label shows "Warm
     * Pad S". A shorter trimmed name is shown whole. Any selection count other than one clears the
     * label.
     */
    private void updateDisplayedName(List<PatchBO> patches) {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);

        int selectedCount = patches != null ? patches.size() : 0;
        LibrarianPatchInformationPanel patchInformation = this.getViewComponent();

        if (selectedCount == 1) {
            PatchBO patch = patches.get(0);
            String patchName = patchInformation.getTxtPatchName().getText();
            patchInformation.getLblDisplayedName().setText(
                patchName.trim().substring(0, patchName.trim().length() < patchProxy.getPatchSize() ? patchName.trim().length() : patchProxy.getPatchSize()));
        } else {
            patchInformation.getLblDisplayedName().setText("");
        }

    }

    /**
     * With several patches, only the name field is disabled. This matches mapCommonPatchValues,
     * which writes author, comment and rating to each patch but never a name.
     */
    private void updatePatchFieldsStatus(List<PatchBO> patches) {
        int selectedCount = patches != null ? patches.size() : 0;
        LibrarianPatchInformationPanel patchInformation = this.getViewComponent();

        if (selectedCount == 1) {
            patchInformation.getTxtPatchName().setEnabled(true);
            patchInformation.getTxtAuthor().setEnabled(true);
            patchInformation.getTxtComments().setEnabled(true);
            patchInformation.getRatingPanel().setEnabled(true);
        } else if (selectedCount > 1) {
            patchInformation.getTxtPatchName().setEnabled(false);
            patchInformation.getTxtAuthor().setEnabled(true);
            patchInformation.getTxtComments().setEnabled(true);
            patchInformation.getRatingPanel().setEnabled(true);
        } else {
            patchInformation.getTxtPatchName().setEnabled(false);
            patchInformation.getTxtAuthor().setEnabled(false);
            patchInformation.getTxtComments().setEnabled(false);
            patchInformation.getRatingPanel().setEnabled(false);
        }
    }

    /**
     * Maps the UI data to the selected patch BOs
     */
    private void mapUIToModel() {
        // The BOs held by the proxy are changed in place; a null or empty selection changes
        // nothing.
        LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);

        List<PatchBO> selectedPatches = panelProxy.getSelectedPatches();
        if (selectedPatches != null && !selectedPatches.isEmpty()) {
            if (selectedPatches.size() == 1) {
                PatchBO patchBO = selectedPatches.get(0);
                mapPatch(patchBO);
            } else {
                // patch list
                for (PatchBO patchBO : selectedPatches) {
                    mapCommonPatchValues(patchBO);
                }
            }
        }
    }

    /**
     * updatePatchName is called with the field text before the comparison below reads getPatchName
     * for the same BO.
     */
    private void mapPatch(PatchBO patchBO) {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        patchBO.setAuthor(getViewComponent().getTxtAuthor().getText());
        patchBO.setComment(getViewComponent().getTxtComments().getText());
        String patchName = getViewComponent().getTxtPatchName().getText();
        patchProxy.updatePatchName(patchBO, patchName);
        // If the Patch name is equals to the factory name, leave it as it
        if (patchProxy.getPatchName(patchBO).trim().toUpperCase().equals(patchName.toUpperCase())) {
            patchBO.setName(null);
        } else {
            patchBO.setName(patchName);
        }
        patchBO.setRating(getViewComponent().getRatingPanel().getSelected());

    }

    /**
     * Every selected patch gets the same author, comment and rating. If these differed, the form
     * showed empty author and comment fields, so saving without editing writes empty text to each
     * patch.
     */
    private void mapCommonPatchValues(PatchBO patchBO) {
        patchBO.setAuthor(getViewComponent().getTxtAuthor().getText());
        patchBO.setComment(getViewComponent().getTxtComments().getText());
        patchBO.setRating(getViewComponent().getRatingPanel().getSelected());
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        // Lists the name-edit and save-click UI events together with the selection and
        // modification events, so all four cases in handleNotification receive notifications.
        return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.UI_LIBRARY_PATCH_NAME_MODIFIED, CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTED,
                CommonFacadeConstants.Event.UI_LIBRARY_SAVE_PATCH, CommonFacadeConstants.Event.LIBRARY_PATCH_MODIFIED};
    }

}
