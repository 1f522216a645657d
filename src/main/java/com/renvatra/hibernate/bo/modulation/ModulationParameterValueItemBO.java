/*
 * Pairs a neutral value with a parameter code on top of AbstractBO, as a mutable bean with no
 * equality of its own; either field may be null.
 */
package com.renvatra.hibernate.bo.modulation;

import com.renvatra.hibernate.bo.AbstractBO;

public class ModulationParameterValueItemBO extends AbstractBO{
    private Integer neutralValue;
    private String parameterCode;

    public ModulationParameterValueItemBO(Integer neutralValue, String parameterCode) {
        this.neutralValue = neutralValue;
        this.parameterCode = parameterCode;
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
}
