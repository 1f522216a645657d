/*
 * Builds the sysex message for a parameter in the same layout as the plain sysex converter. Before
 * that, it pushes the parameter's current decimal value into the context of each GUI control bound
 * to that parameter code. Each updated control gets a context-changed notification named for that
 * control, so its view can refresh alongside the outgoing message.
 */
package com.renvatra.converters;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.sysex.utils.SysExUtils;
import com.renvatra.utils.ViewUtils;

import java.util.List;

public class BlofeldOscSysexConverter extends AbstractConverter {

	@Override
	public CustomMidiMessage getMessageForValue(ParameterBO parameter) {
		
		int channel = Plugin.getInstance().getPlugin().getContext().getChannel();
		MidiUtils.getControlStatusForChannel(channel).intValue();
		// The hex byte is taken from the current value before any control is touched, and it is
		// the byte placed in the message.
		String value = this.getHexValue(parameter.getValue(),parameter);
		Plugin.getInstance().getPlugin().getParameterByCode("BLO_OSC1_SHAPE");
		MoveableControlProxy proxy = Plugin.getFacade().retrieveProxy(MoveableControlProxy.class);
		List<GuiControlBO> controls = Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(parameter.getCode());
		// If no control uses this code, the loop does nothing and only the message is built.
		for(GuiControlBO controlBO : controls){
			ControlContext context = proxy.getContext(controlBO);
			ViewUtils.updateContext(context, parameter.getDecimalValue());
			Plugin.getFacade().sendNotification(ViewUtils.getEventName(CommonFacadeConstants.Event.CONTEXT_CHANGED, controlBO));
		}
		CustomMidiMessage message = new CustomMidiMessage();
		// F0 opens and F7 closes the system exclusive message. The parameter index takes two 7-bit
		// bytes ahead of the value byte.
		message.add("F0", SysExUtils.toSysExString(Plugin.getInstance().getPlugin().getSynthesizer().getBrand().getManufacturerId().intValue()), "13", "00",
				"20", "00", getHexParameter(parameter.getSysexIndex().intValue()), value, "F7");
		
		return message;
	}

}
