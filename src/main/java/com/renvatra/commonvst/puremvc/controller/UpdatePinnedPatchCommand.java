/*
 * Builds a new patch from the SysEx string in the body. When parameters are pinned, it copies each
 * pinned parameter's value from the current source patch into the new patch. Values are read from
 * the source dump and converted with getSynthValue before they are written. The new patch is
 * stored as the patch with pinned values whether or not anything was pinned.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.Objects;

import org.puremvc.java.multicore.interfaces.INotification;

public class UpdatePinnedPatchCommand extends AbstractSimpleCommand {

    @Override
    public void executeCommand(INotification notification) {

        Objects.requireNonNull(notification);
        // A null body also fails this check, because instanceof is false for null.
        Preconditions.checkArgument((notification.getBody() instanceof String));

        String sysEx = (String) notification.getBody();

        PatchProxy patchProxy = (PatchProxy) this.getFacade().retrieveProxy(PatchProxy.class);
        BlockDialogProxy blockDialogProxy = (BlockDialogProxy) this.getFacade().retrieveProxy(BlockDialogProxy.class); 

        // Physical dump
        PatchBO currentPatchBO = patchProxy.getSourcePatchWithPinnedValues();

        // Target
        PatchBO patchBO = new PatchBO(sysEx);

        if (patchProxy.hasPinnedParameters()) {

            for (String parameterCode : blockDialogProxy.getPinnedParameterSelection()) {
                ParameterBO parameterBO = Plugin.getInstance().getPlugin().getParameterByCode(parameterCode);
                // currentPatchBO was fetched before the loop, so every pinned value is read from
                // the same source dump even though the source is reassigned below.
                Integer currentValue = patchProxy.getValueFromDump(currentPatchBO, parameterBO);
                currentValue = patchProxy.getSynthValue(currentValue, parameterBO);
                patchProxy.changePatchValue(patchBO, parameterBO, currentValue);
                // These setters run for every pinned parameter, so after the loop both hold the
                // fully updated patch.
                patchProxy.setCurrentModifiedPatch(patchBO); // Save the modified patch dump
                patchProxy.setSourcePatchWithPinnedValues(patchBO);
            }

            this.sendNotification(CommonFacadeConstants.Event.PATCH_UPDATED_WITH_PINNED_VALUES);

        }
        
        patchProxy.setPatchWithPinnedValues(patchBO);

    }

}
