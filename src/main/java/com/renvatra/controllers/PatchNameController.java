/*
 * Maps a patch name to and from the per-character name parameters of a patch name definition, and
 * reads a patch's name and category out of its sysex dump. Each character position corresponds to
 * one parameter, in the order of the definition's list. The definition's converter turns
 * parameters or decimal values into characters and letters back into values. Dump decoding goes
 * through the synchronization controller reached from the Plugin singleton, and name updates
 * notify the facade once per parameter.
 */
package com.renvatra.controllers;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.synth.IPatchNameDefinition;
import com.renvatra.synth.converters.IPatchNameConverter;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PatchNameController {

    /**
     * Supplies the ordered name parameters, the converter, the optional category parameter and the
     * before/after update hooks. Every method reads it, so it must come from the public
     * constructor.
     */
    private IPatchNameDefinition patchNameDefinition;

    /**
     * Private and empty, so outside code can only build an instance through the constructor that
     * takes a definition.
     */
    @SuppressWarnings("unused")
    private PatchNameController() {

    }

    public PatchNameController(IPatchNameDefinition patchNameDefinition) {
        this.patchNameDefinition = patchNameDefinition;
    }

    /**
     * Builds the patch name from the current values of the patch name
     * parameters.
     */
    public String getPatchNameFromParameters() {
        // Appends one converter string per name parameter in list order. A definition with no name
        // parameters gives an empty string.
        StringBuffer patchName = new StringBuffer();
        final IPatchNameConverter converter = patchNameDefinition.getConverter();
        for (ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
            patchName.append(converter.getString(parameter));
        }
        return patchName.toString();
    }

    /**
     * Reads the patch name from the patch's sysex dump.
     */
    @Deprecated
    public String getPatchNameFrom(final PatchBO patch) {

        SynchronizationController controller = Plugin.getInstance().getPlugin().getContext()
                .getSynchronizationController();
        final IPatchNameConverter converter = patchNameDefinition.getConverter();

        final String message = patch.getSysex();
        final StringBuffer patchName = new StringBuffer();
        for (ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
            final Integer decimalValue = controller.getValueFromDump(message, parameter);
            // A missing converter or a value not found in the dump is skipped. The name can then
            // be shorter than the parameter count, with no padding.
            if ((converter != null) && (decimalValue != null)) {
                patchName.append(converter.getString(decimalValue.intValue()));
            }
        }
        return patchName.toString();
    }

    @Deprecated
    public void updatePatchNameParameters(final String patchName) {
        final IPatchNameConverter converter = patchNameDefinition.getConverter();
        patchNameDefinition.beforeUpdate();
        String letter;
        int i = 0;
        String toProcess = patchName;
        if ("".equals(toProcess)) {
            toProcess = " ";
        }
        // Pads with spaces and truncates. For "AB" and four parameters the letters are A, B,
        // space, space, and characters beyond the parameter count are dropped.
        for (ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
            letter = " ";

            if (toProcess.length() > i) {
                letter = toProcess.substring(i, i + 1);
            }
            // Stores the converter's code for the letter as the parameter's decimal value. Unlike
            // getPatchNameFrom, this needs a non-null converter.
            parameter.setDecimalValue(converter.getValue(letter).longValue());
            // Two events go out for each parameter: the general parameter update and the
            // name-specific one.
            Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, parameter);
            Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.NAME_PARAMETER_UPDATED, parameter);
            i++;
        }
        patchNameDefinition.afterUpdate();
    }

    public boolean hasCategory() {
        return patchNameDefinition.getCategoryParameter() != null;
    }

    @Deprecated
    public List<ValueBO> getCategoryValues() {
        // Without a category parameter this returns a new empty list rather than null.
        if (hasCategory()) {
            return patchNameDefinition.getCategoryParameter().getValues();
		}
        return new ArrayList<ValueBO>();
    }

    public ParameterBO getPatchCategory() {
        return patchNameDefinition.getCategoryParameter();
    }

    public String getPatchCategoryName(PatchBO patch) {
        String category = "";

        SynchronizationController controller = Plugin.getInstance().getPlugin().getContext()
                .getSynchronizationController();

        final String message = patch.getSysex();
        final ParameterBO parameter = patchNameDefinition.getCategoryParameter();
        final Integer decimalValue = controller.getValueFromDump(message, parameter);
        // The category parameter's max is read, so hasCategory() must be true. A value no greater
        // than that max is used as an index into the category values, so 3 gives the fourth
        // ValueBO's label. Otherwise the result stays the empty string.
        if ((decimalValue != null) && (decimalValue <= parameter.getMaxValue())) {
            category = getCategoryValues().get(decimalValue).getLabel();
        }
        return category;
    }
}
