/*
 * Holds a named modulation with its list of ModulationParameterBO entries. Equality covers the
 * inherited AbstractBO state, the name and the list.
 */
package com.renvatra.hibernate.bo.modulation;

import com.renvatra.hibernate.bo.AbstractBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ModulationBO extends AbstractBO {

    private String name;
    private List<ModulationParameterBO> modulationParameterBOs = new ArrayList<>();

    /**
     * Stores the given list reference as is, replacing the empty default, so a null argument
     * leaves the field null.
     */
    public ModulationBO(String name, List<ModulationParameterBO> modulationParameterBOs) {
        this.name = name;
        this.modulationParameterBOs = modulationParameterBOs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModulationParameterBO> getModulationParameterBOs() {
        return modulationParameterBOs;
    }

    public void setModulationParameterBOs(List<ModulationParameterBO> modulationParameterBOs) {
        this.modulationParameterBOs = modulationParameterBOs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ModulationBO that = (ModulationBO) o;
        // The list comparison is ordered and calls equals on each ModulationParameterBO, which
        // that class inherits from AbstractBO.
        return Objects.equals(name, that.name) &&
                Objects.equals(modulationParameterBOs, that.modulationParameterBOs);
    }

    @Override
    public int hashCode() {
        // Name and list both feed the hash, so changing either through a setter while the BO is a
        // hash set element or map key makes it unfindable.
        return Objects.hash(super.hashCode(), name, modulationParameterBOs);
    }
}
