/*
 * Base VST synth adapter that serves the host's parameter, program and MIDI calls from a PluginBO
 * held by the ApplicationProxy. Every parameter call fetches the PluginBO again through the
 * facade, so all accessors see whatever object the proxy holds at that moment. setParameter stores
 * the new value and, depending on the last MIDI source, raises facade notifications so the UI or
 * the synth can follow. processEvents forwards host MIDI events to the context's output device.
 * close lets the adapter close first and then runs a ShutdownHook.
 */
package com.renvatra.plugin;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.constants.PluginConstants;
import com.renvatra.enums.EventSource;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.thread.ShutdownHook;
import com.renvatra.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

import jvst.wrapper.VSTPluginAdapter;
import jvst.wrapper.valueobjects.VSTEvents;
import jvst.wrapper.valueobjects.VSTMidiEvent;
import jvst.wrapper.valueobjects.VSTPatchChunkInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPlugin extends VSTPluginAdapter {

	private static Logger LOG = LoggerFactory.getLogger(AbstractPlugin.class);

	private static final String RENVATRA_VENDOR_NAME = "Renvatra";

	/**
	 * Convenience method to get current PluginBO
	 * 
	 * @return PluginBO
	 */
	public PluginBO getPluginBO() {
		// Looks the proxy up on every call instead of caching it, so a PluginBO replaced on the
		// proxy is picked up at once; getNumParams repeats the same lookup.
		ApplicationProxy applicationProxy = Plugin.getFacade()
		        .retrieveProxy(ApplicationProxy.class);
		return applicationProxy.getPluginBO();
	}

	/**
	 * Returns PluginCode
	 * 
	 * @return plugin code
	 * @see PluginConstants.PluginCode
	 */
	public abstract PluginConstants.PluginCode getPluginCode();

	/**
	 * In initialization method the number of outputs is defined, as well as if
	 * we Plugin is a synth or not
	 * 
	 * @param wrapper
	 */
	public AbstractPlugin( long wrapper ) {

		// The adapter constructor must run first so the wrapper handle is bound before the
		// host-facing setup: two outputs, no processReplacing, synth flag on and a fixed 44100 Hz
		// sample rate.
		super( wrapper );
		LOG.debug( "Before setNumOutputs" );
		this.setNumOutputs( 2 );
		
		LOG.debug( "Before canProcessReplacing" );
		this.canProcessReplacing( false );
		
		LOG.debug( "Before isSynth" );
		this.isSynth(true);

		LOG.debug( "Before setSampleRate" );
		this.setSampleRate( 44100.0f );
	
	}

	/**
	 * Convenience getter
	 * 
	 * @return Plugin context
	 * @see {@link PluginContext}
	 */
	public PluginContext getContext() {
		// The context lives on the PluginBO, so it follows whichever PluginBO the proxy currently
		// holds.
		return getPluginBO().getContext();
	}

	/**
	 * Convenience setter
	 * 
	 * @param context
	 * @see {@link PluginContext}
	 */
	public void setContext(PluginContext context) {
		getPluginBO().setContext(context);
	}

	/**
	 * Path to concrete configuration file which resolves which PluginBO will be
	 * rendered
	 * 
	 * @return
	 */
	protected abstract String getConfigFilePath();

	@Override
	public String getEffectName() {
		// Both the effect name and the product string come from the PluginBO name.
		return this.getProductString();
	}

	@Override
	public int canDo(String feature) {
		// Returns 0 for every feature string, so no optional host capability is claimed.
		return 0;
	}

	@Override
	public int getPlugCategory() {
		// synthesizer category
		return 2;
	}

	@Override
	public String getProductString() {
		return getPluginBO().getName();
	}

	@Override
	public String getProgramNameIndexed(int index, int channel) {
		// The same fixed name is returned for every index and channel.
		return "prgnidx";
	}

	@Override
	public String getVendorString() {
		return RENVATRA_VENDOR_NAME;
	}

	@Override
	public boolean setBypass(boolean bypass) {
		// Bypass is not supported; the request is refused by returning false.
		return false;
	}

	@Override
	public boolean string2Parameter(int index, final String value) {
		boolean ret = false;

		try {
			if (value != null) {
				// Input such as "abc" throws NumberFormatException, which is written to the host
				// log and yields false. A null value skips setParameter but still returns true.
				setParameter(index, Float.parseFloat(value));
			}
			ret = true;
		}
		catch (final Exception e) {
			log(e.toString());
		}

		return ret;
	}

	@Override
	public int getNumParams() {
		ApplicationProxy applicationProxy = Plugin.getFacade()
		        .retrieveProxy(ApplicationProxy.class);
		LOG.debug("getNumParams - Number of parameters: {}",
		        applicationProxy.getPluginBO().getParameters().size());
		return applicationProxy.getPluginBO().getParameters().size();
	}

	@Override
	public float getParameter(int index) {
		// The host's int index is widened to long for the lookup; an index with no parameter reads
		// as 0.0f instead of failing.
		if (getPluginBO().getParameterByIndex((long) index) == null) {
			LOG.debug("parameter is null: " + index);
			return 0.0f;
		}
		else {
			LOG.debug("getParameter: "
			        + getPluginBO().getParameterByIndex((long) index).getValue()
			        + " at index: " + index);
			ParameterBO parameter = getPluginBO().getParameterByIndex((long) index);
			
			
			return  parameter.getValue().floatValue();
		}
	}

	@Override
	public String getParameterDisplay(int index) {
		// An unknown index gives an empty display string, as the label and name getters below also
		// do.
		if (getPluginBO().getParameterByIndex((long) index) == null) {
			return "";
		}
		else {
			return getPluginBO().getParameterByIndex((long) index).getFormattedValue();
		}
	}

	@Override
	public String getParameterLabel(int index) {
		if (getPluginBO().getParameterByIndex((long) index) == null) {
			return "";
		}
		else {
			return getPluginBO().getParameterByIndex((long) index).getVstName();
		}
	}

	@Override
	public String getParameterName(int index) {
		if (getPluginBO().getParameterByIndex((long) index) == null) {
			return "";
		}
		else {
			return getPluginBO().getParameterByIndex((long) index).getVstName();
		}
	}

	@Override
	public void setParameter(int index, float value) {
		int parameterIndex = -1;

		// An index with no parameter only produces debug output; nothing is stored or notified.
		ParameterBO parameter = getPluginBO().getParameterByIndex((long) index);
		if(parameter == null) {
			LOG.debug("setParameter: parameter is null: " + index);
		}
		else {
			parameterIndex = parameter.getIndex();
		}
		
		LOG.debug(
		        "setParameter index: " + index + " value: " + value + " vst parameter index: " + parameterIndex);
		LOG.debug("parameter id: " + System.identityHashCode(parameter));
		if(parameter != null ) {
			int denormalizedValue = parameter.getMinValue().intValue()
			        + (parameter.getMaxValue().intValue() - parameter.getMinValue().intValue());

			// The float is widened to double before conversion, so 0.1f is stored as
			// 0.100000001490116119384765625.
			parameter.setValue(new BigDecimal(value));
			/**
			 * Unless the last midi event was a still valid dump, the ui is updated
			 */
			LOG.debug("Plugin.getInstance().getFacade(): " + Plugin.getInstance().getFacade());
			UIProxy uiProxy = Plugin.getInstance().getFacade()
			        .retrieveProxy(UIProxy.class);
			ApplicationProxy applicationProxy = Plugin.getInstance().getFacade()
			        .retrieveProxy(ApplicationProxy.class);

			// A still-valid dump as the last MIDI source suppresses notifications, so values
			// arriving from a dump are not echoed back. Any other source, or an expired dump, lets
			// the change through.
			if (!EventSource.DUMP.equals(uiProxy.getLastMidi()) || uiProxy.isLastMidiExpired()) {
				Plugin.getInstance().getFacade().sendNotification(
				        ViewUtils.getParameterEventName(CommonFacadeConstants.Event.VST_PARAMETER_CHANGED, parameter),
				        parameter);
				// With no UI loaded, no UI can forward the change, so the command to send the
				// parameter to the synth is raised directly.
				if (applicationProxy.isUiLoaded() == false) {
					Plugin.getInstance().getFacade().sendNotification(
					        CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, parameter);
				}
			}

		}
	}

	public void out(String message) {
		System.out.println(message);
	}

	public void out(String method, String message) {
		System.out.println(method + " - " + message);
	}

	public List<ParameterBO> getParameters() {
		return getPluginBO().getParameters();
	}

	@Override
	public int processEvents(VSTEvents ev) {
		// The output device is read once, and every event in this batch goes to that same device.
		MidiDevice outputDevice = Plugin.getInstance().getPlugin().getContext().getOutputDevice();
		for (int i = 0; i < ev.getNumEvents(); i++) {
			// midi event type
			if (ev.getEvents()[i].getType() == 1) {
				// Type 1 marks a MIDI event, which is what makes this cast valid.
				VSTMidiEvent event = (VSTMidiEvent) ev.getEvents()[i];

				byte[] midiData = event.getData();
				int status = midiData[0] & 0xF0;

				// drop the trailing byte of the event data
				midiData = Arrays.copyOf(midiData, midiData.length - 1);
				// A 4-byte event buffer therefore becomes a 3-byte message here.
				CustomMidiMessage message = new CustomMidiMessage(midiData);
				try {
					MidiUtils.sendMessage(message, outputDevice);
					out("send message " + message.toString());
				}
				catch (MidiUnavailableException e) {
					// A failure affects only this event; it is logged, a MIDI_UNAVAILABLE
					// notification is raised, and the loop moves on to the next event.
					LOG.error("Midi unavailable", e);
					Plugin.getInstance().getFacade()
							.sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE);
				}
			}
		}
		// Returns 1 whatever happened to the individual events.
		return 1;
	}

	@Override
	public void programsAreChunks(boolean state) {
		LOG.debug("programsAreChunks");

		// The argument is ignored; the adapter is always told that programs are chunks.
		super.programsAreChunks(true);
	}

	@Override
	public int getChunk(byte[][] data, boolean isPreset) {
		LOG.debug("getChunk");

		return super.getChunk(data, isPreset);
	}

	@Override
	public int setChunk(byte[] data, int byteSize, boolean isPreset) {
		LOG.debug("setChunk");

		return super.setChunk(data, byteSize, isPreset);
	}

	@Override
	public int beginLoadProgram(VSTPatchChunkInfo ptr) {
		LOG.debug("beginLoadProgram");

		return super.beginLoadProgram(ptr);
	}

	@Override
	public boolean endSetProgram() {
		return super.endSetProgram();
	}

	@Override
	public int getProgram() {
		LOG.debug("getProgram");
		// Programs are not tracked: the current program always reads as 0, and setProgram only
		// logs.
		return 0;
	}

	@Override
	public void setProgram(int index) {
		LOG.debug("setProgram");

	}

	@Override
	public boolean sendVstEventsToHost(VSTEvents events) {
		LOG.debug("sendVstEventsToHost");

		return super.sendVstEventsToHost(events);
	}

	@Override
	public boolean beginSetProgram() {
		LOG.debug("beginSetProgram");

		return super.beginSetProgram();
	}

	@Override
	public void close() {
		// The adapter closes first; the hook then runs synchronously on the calling thread,
		// because run is called directly instead of starting a thread.
		super.close();

		ShutdownHook hook = new ShutdownHook();
		hook.run();
	}

}
