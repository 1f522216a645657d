/*
 * Names the roles in a modulation routing, each with a code equal to its name. getOpposite swaps
 * SOURCE and DESTINATION.
 */
package com.renvatra.enums;

import com.google.common.base.Preconditions;

public enum ModulationType {

	SOURCE("SOURCE"),
	DESTINATION("DESTINATION"),
	AMOUNT("AMOUNT");

	private final String code;
	
	ModulationType(final String code) {
        this.code = code;
    }
	
    public String getCode() {
        return this.code;
    }

    public static ModulationType getOpposite(final ModulationType modulationType) {
        // A null argument throws NullPointerException here.
        Preconditions.checkNotNull(modulationType);
        if (SOURCE.equals(modulationType)) {
            return DESTINATION;
        }
        if (DESTINATION.equals(modulationType)) {
            return SOURCE;
        }
        // AMOUNT has no opposite.
        return null;
    }
}
