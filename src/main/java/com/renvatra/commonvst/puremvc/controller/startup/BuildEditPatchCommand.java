/*
 * Builds the starting edit patch from the plugin's current parameter values. The patch proxy
 * supplies an init patch. Each parameter's decimal value is then turned into a synthesizer value
 * and written into that patch. The finished patch becomes the current patch. A second PatchBO,
 * built from its sysex, becomes the current modified patch, and both are given the plugin's
 * synthesizer.
 */
package com.renvatra.commonvst.puremvc.controller.startup;

import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.ValueBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class BuildEditPatchCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification){
		PatchProxy patchProxy = (PatchProxy) this.getFacade()
		.retrieveProxy(PatchProxy.class);
		PatchBO patchBO = patchProxy.buildInitPatch();
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade()
		.retrieveProxy(ApplicationProxy.class);
		List<ParameterBO> parameters = applicationProxy.getPluginBO().getParameters();
		
		for( ParameterBO parameterBO: parameters){
			Integer value;
			// For value-driven parameters, the decimal value is an index into the values list. For
			// example, decimal 2 picks the third ValueBO and writes its value as an int. An index
			// past the list end throws.
			if (parameterBO.isValueDriven()){
				value = ((ValueBO) parameterBO.getValues().get(parameterBO.getDecimalValue())).getValue().intValue();
			}else {
				// Other parameters ask their converter to map the decimal value to what the
				// synthesizer expects.
				value = parameterBO.getValueConverter().getValueForSynthesizer(
						parameterBO.getDecimalValue(), parameterBO);
			}
			patchProxy.changePatchValue(patchBO, parameterBO, value);
		}
		
		SynthBO synthesizer = applicationProxy.getPluginBO().getSynthesizer();
		patchBO.setSynthesizer(synthesizer);
		
		// The modified patch is built from the sysex only after every parameter has been written,
		// so it starts with the same values as the current patch.
		PatchBO newModifiedPatch = new PatchBO(patchBO.getSysex());
		newModifiedPatch.setSynthesizer(synthesizer);
		patchProxy.setCurrentPatch(patchBO);	
		patchProxy.setCurrentModifiedPatch(newModifiedPatch);
	}
	
}
