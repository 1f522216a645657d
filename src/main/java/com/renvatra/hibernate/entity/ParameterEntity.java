/*
 * Holds everything about one synth parameter and copies it field by field into a ParameterBO. The
 * synthesizer, converter and value set are mapped through their getBO, and each ValueEntity
 * through mapBOCollection. The BO always gets a new value list, empty when values is null, so it
 * never shares the entity's list.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent synthesizer parameter: its codes, value range, MIDI and sysex addressing, converter
 * and values. PluginEntity maps it to ParameterBO with Dozer; newBOFromEntity builds the same BO
 * by hand. The properties MSB, LSB and NRPNInput keep their capitals.
 */
public class ParameterEntity extends AbstractEntity<ParameterBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String label;
	private String vstName;
	/**
	 * index, cc, sysexIndex and sysexBytes are boxed and may be null; they are copied unchanged,
	 * and no range check is made here.
	 */
	private Integer index;
	private Integer cc;
	/**
	 * The four flags are primitives, so an unset flag reaches the BO as false, never as null.
	 */
	private boolean ccInput;
	private boolean valueDriven;
	private boolean sysexInput;
	private boolean NRPNInput;
	/**
	 * minValue, maxValue and defaultValue are copied as they are; nothing here checks that
	 * defaultValue lies between minValue and maxValue, or that minValue is not above maxValue.
	 */
	private Long minValue;
	private Long maxValue;
	private Long defaultValue;
	private Integer sysexIndex;
	private Integer sysexBytes;
	/**
	 * MSB and LSB are passed to the BO separately; this class never combines them into one number.
	 */
	private Integer MSB;
	private Integer LSB;
	private SynthEntity synthesizer;
	private ConverterEntity converter;
	private ValueSetEntity valueSet;
	/**
	 * Unlike the list fields of the other entities it has no initializer, so it stays null until
	 * set; newBOFromEntity copes with that through mapBOCollection's null check.
	 */
	private List<ValueEntity> values;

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
	public boolean isCcInput() {
		return ccInput;
	}
	public void setCcInput(boolean ccInput) {
		this.ccInput = ccInput;
	}
	public boolean isValueDriven() {
		return valueDriven;
	}
	public void setValueDriven(boolean valueDriven) {
		this.valueDriven = valueDriven;
	}
	public boolean isSysexInput() {
		return sysexInput;
	}
	public void setSysexInput(boolean sysexInput) {
		this.sysexInput = sysexInput;
	}
	public boolean isNRPNInput() {
		return NRPNInput;
	}
	public void setNRPNInput(boolean NRPNInput) {
		this.NRPNInput = NRPNInput;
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
	public SynthEntity getSynthesizer() {
		return synthesizer;
	}
	public void setSynthesizer(SynthEntity synthesizer) {
		this.synthesizer = synthesizer;
	}
	public ConverterEntity getConverter() {
		return converter;
	}
	public void setConverter(ConverterEntity converter) {
		this.converter = converter;
	}
	public ValueSetEntity getValueSet() {
		return valueSet;
	}
	public void setValueSet(ValueSetEntity valueSet) {
		this.valueSet = valueSet;
	}
	public List<ValueEntity> getValues() {
		return values;
	}
	public void setValues(List<ValueEntity> values) {
		this.values = values;
	}

	@Override
	public ParameterBO newBOFromEntity() {
		// A new list, so adding or removing values on the BO leaves this entity's list alone; the
		// values keep the order of the entity list.
		List<ValueBO> values = new ArrayList<ValueBO>();
		mapBOCollection(this.values, values);
		ParameterBO bo = new ParameterBO();
		bo.setId(getId());
		bo.setCode(code);
		bo.setName(name);
		bo.setLabel(label);
		bo.setVstName(vstName);
		bo.setIndex(index);
		bo.setCc(cc);
		bo.setCcInput(ccInput);
		bo.setValueDriven(valueDriven);
		bo.setSysexInput(sysexInput);
		bo.setNRPNInput(NRPNInput);
		bo.setMinValue(minValue);
		bo.setMaxValue(maxValue);
		bo.setDefaultValue(defaultValue);
		bo.setSysexIndex(sysexIndex);
		bo.setSysexBytes(sysexBytes);
		bo.setMSB(MSB);
		bo.setLSB(LSB);
		// SynthEntity and ConverterEntity do not override getBO, so these two BOs are looked up in
		// BOCache rather than built here; a null link gives a null field on the BO.
		bo.setSynthesizer(synthesizer == null ? null : synthesizer.getBO());
		bo.setConverter(converter == null ? null : converter.getBO());
		bo.setValueSet(valueSet == null ? null : valueSet.getBO());
		bo.setValues(values);
		return bo;
	}
}
