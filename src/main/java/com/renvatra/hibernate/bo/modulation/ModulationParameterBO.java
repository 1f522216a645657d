/*
 * Describes one parameter of a modulation: its ModulationType, a neutral value, a parameter code
 * and a list of ModulationParameterValueBO values. It is a plain mutable bean on top of
 * AbstractBO.
 */
package com.renvatra.hibernate.bo.modulation;

import com.renvatra.enums.ModulationType;
import com.renvatra.hibernate.bo.AbstractBO;

import java.util.List;

/**
 * Declares no equals or hashCode, so comparisons use what AbstractBO provides, including those
 * ModulationBO makes over its list.
 */
public class ModulationParameterBO extends AbstractBO {
    private ModulationType modulationType;
    /**
     * Boxed, so it may be null when no neutral value is given.
     */
    private Integer neutralValue;
    private String parameterCode;
    private List<ModulationParameterValueBO> modulationParameterValues;

    public ModulationParameterBO(ModulationType modulationType, Integer neutralValue, String parameterCode, List<ModulationParameterValueBO> modulationParameterValues) {
        this.modulationType = modulationType;
        this.neutralValue = neutralValue;
        this.parameterCode = parameterCode;
        // The list is kept by reference, so changes the caller makes to it, or makes through the
        // getter, show in this BO.
        this.modulationParameterValues = modulationParameterValues;
    }

    public ModulationType getModulationType() {
        return modulationType;
    }

    public void setModulationType(ModulationType modulationType) {
        this.modulationType = modulationType;
    }

    public Integer getNeutralValue() {
        return neutralValue;
    }

    public void setNeutralValue(Integer neutralValue) {
        this.neutralValue = neutralValue;
    }

    public String getParameterCode() {
        return parameterCode;
    }

    public void setParameterCode(String parameterCode) {
        this.parameterCode = parameterCode;
    }

    public List<ModulationParameterValueBO> getModulationParameterValues() {
        return modulationParameterValues;
    }

    public void setModulationParameterValues(List<ModulationParameterValueBO> modulationParameterValues) {
        this.modulationParameterValues = modulationParameterValues;
    }
}
