/*
 * Keeps a parameter's definition, its current value and the observers of that value. When a
 * converter is set, the plugin supplies it and it handles both directions between VST and decimal
 * values; otherwise VSTUtils does. Reads derive the missing form on demand and never store it, so
 * a derived value is recomputed on each call.
 */
package com.renvatra.hibernate.bo;

import com.renvatra.converters.IConverter;
import com.renvatra.enums.Events;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.utils.VSTUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Business object for a synth parameter: its description (codes, range, sysex, CC and NRPN
 * addresses, converter, values) and its current value. The value is held twice: as the VST value
 * (0..1) and as the decimal value (the synth value, or the position in the value list for value-
 * driven parameters). Setting one clears the other, which is then derived through the value
 * converter when read. Until either is set, the decimal value is the default value, or the minimum
 * value without default. Observers are told of a change only through notifyObservers.
 */
public class ParameterBO extends AbstractBO {

	private static final long		serialVersionUID	= 1L;

	private String					code;
	private String					name;
	private String					label;
	private String					vstName;
	private Integer					index;
	private Integer					cc;
	/**
	 * MSB and LSB are kept as separate boxed numbers; nothing here combines them.
	 */
	private Integer					MSB;
	private Integer					LSB;
	private Integer					sysexIndex;
	private Integer					sysexBytes;
	private Long					minValue;
	private Long					maxValue;
	private Long					defaultValue;
	/**
	 * Primitive flags, so they default to false, unlike the boxed fields.
	 */
	private boolean					ccInput;
	private boolean					NRPNInput;
	private boolean					sysexInput;
	private boolean					valueDriven;
	private ConverterBO				converter;
	private ValueSetBO				valueSet;
	/**
	 * Starts empty and is the live list; setValues stores the given reference.
	 */
	private List<ValueBO>			values				= new ArrayList<ValueBO>();
	private SynthBO					synthesizer;
	private PluginBO				plugin;

	/**
	 * After any setter at most one of value and decimalValue is non-null, since each setter clears
	 * the other.
	 */
	private BigDecimal				value;
	private Integer					decimalValue;

	/**
	 * Final and only added to, so a duplicate add makes that observer receive each change twice.
	 */
	private final List<ParameterObserver>	observers	= new ArrayList<ParameterObserver>();

	public ParameterBO() {
	}

	public void add(ParameterObserver observer) {
		this.observers.add(observer);
	}

	/**
	 * Tells every observer, in the order they were added, that this parameter changed; the value
	 * passed is the decimal value.
	 */
	public void notifyObservers(Events event) {
		Integer decimal = getDecimalValue();
		// A null decimal value is passed on as 0; it is null when neither value, decimal value,
		// default nor minimum is set.
		int notifiedValue = decimal == null ? 0 : decimal.intValue();
		for (ParameterObserver observer : this.observers) {
			observer.processParameterChange(this, notifiedValue, event);
		}
	}

	/**
	 * The converter registered in the plugin under the name of this parameter's converter, or null
	 * without plugin or converter.
	 */
	public IConverter getValueConverter() {
		if (plugin == null || converter == null) {
			return null;
		}
		// Each call looks up the converter again through the plugin; nothing is cached here.
		return plugin.getConverterByName(converter.getName());
	}

	/**
	 * The VST value (0..1). Derived from the decimal value when only that was set.
	 */
	public BigDecimal getValue() {
		// When value is set it is returned as is. When value is null and no decimal, default or
		// minimum exists either, the result is null.
		if (value == null) {
			Integer decimal = getDecimalValue();
			if (decimal != null) {
				IConverter valueConverter = getValueConverter();
				if (valueConverter != null) {
					// The converter takes precedence over VSTUtils. The decimal may itself be the
					// default or minimum value, so an untouched parameter still gets a VST value.
					return new BigDecimal(valueConverter.getValueForVST(decimal.intValue(), this));
				}
				return VSTUtils.getVSTValue(decimal.intValue(), this);
			}
		}
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
		// Clearing decimalValue makes getDecimalValue derive from this value from now on; passing
		// null therefore falls back to the default or minimum.
		this.decimalValue = null;
	}

	/**
	 * The decimal value. Derived from the VST value when only that was set, and the default value
	 * (or the minimum value) when neither was set.
	 */
	public Integer getDecimalValue() {
		if (decimalValue != null) {
			return decimalValue;
		}
		if (value != null) {
			IConverter valueConverter = getValueConverter();
			if (valueConverter != null) {
				return valueConverter.getDecimalValue(value, this);
			}
			// Without a converter, VSTUtils maps the VST value, taken as a float, back to a synth
			// value, and its intValue is returned.
			return VSTUtils.getSynthValue(value.floatValue(), this).intValue();
		}
		// Example: with default 64 and minimum 0 the initial value is 64; with no default it is 0;
		// with neither it is null.
		Long initialValue = defaultValue != null ? defaultValue : minValue;
		return initialValue == null ? null : Integer.valueOf(initialValue.intValue());
	}

	public void setDecimalValue(Long decimalValue) {
		// The Long is narrowed to int with intValue, so values beyond the int range wrap; clearing
		// value makes getValue derive from this number.
		this.decimalValue = decimalValue == null ? null : Integer.valueOf(decimalValue.intValue());
		this.value = null;
	}

	/**
	 * The current value as the value converter formats it for display.
	 */
	public String getFormattedValue() {
		IConverter valueConverter = getValueConverter();
		if (valueConverter != null) {
			// The converter formats the VST value, derived if needed. The fallback prints the
			// decimal value, which gives "null" when there is none.
			return valueConverter.getFormattedValue(getValue(), this);
		}
		return String.valueOf(getDecimalValue());
	}

	public List<ValueBO> getValues() {
		return values;
	}

	public void setValues(List<ValueBO> values) {
		this.values = values;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getVstName() {
		return vstName;
	}

	public void setVstName(String vstName) {
		this.vstName = vstName;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public Integer getCc() {
		return cc;
	}

	public void setCc(Integer cc) {
		this.cc = cc;
	}

	public Integer getMSB() {
		return MSB;
	}

	public void setMSB(Integer MSB) {
		this.MSB = MSB;
	}

	public Integer getLSB() {
		return LSB;
	}

	public void setLSB(Integer LSB) {
		this.LSB = LSB;
	}

	public Integer getSysexIndex() {
		return sysexIndex;
	}

	public void setSysexIndex(Integer sysexIndex) {
		this.sysexIndex = sysexIndex;
	}

	public Integer getSysexBytes() {
		return sysexBytes;
	}

	public void setSysexBytes(Integer sysexBytes) {
		this.sysexBytes = sysexBytes;
	}

	public Long getMinValue() {
		return minValue;
	}

	public void setMinValue(Long minValue) {
		this.minValue = minValue;
	}

	public Long getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}

	public Long getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Long defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isCcInput() {
		return ccInput;
	}

	public void setCcInput(boolean ccInput) {
		this.ccInput = ccInput;
	}

	public boolean isNRPNInput() {
		return NRPNInput;
	}

	public void setNRPNInput(boolean NRPNInput) {
		this.NRPNInput = NRPNInput;
	}

	public boolean isSysexInput() {
		return sysexInput;
	}

	public void setSysexInput(boolean sysexInput) {
		this.sysexInput = sysexInput;
	}

	public boolean isValueDriven() {
		return valueDriven;
	}

	public void setValueDriven(boolean valueDriven) {
		this.valueDriven = valueDriven;
	}

	public ConverterBO getConverter() {
		return converter;
	}

	public void setConverter(ConverterBO converter) {
		this.converter = converter;
	}

	public ValueSetBO getValueSet() {
		return valueSet;
	}

	public void setValueSet(ValueSetBO valueSet) {
		this.valueSet = valueSet;
	}

	public SynthBO getSynthesizer() {
		return synthesizer;
	}

	public void setSynthesizer(SynthBO synthesizer) {
		this.synthesizer = synthesizer;
	}

	public PluginBO getPlugin() {
		return plugin;
	}

	public void setPlugin(PluginBO plugin) {
		this.plugin = plugin;
	}
}
