/*
 * Lists import scopes for factory banks: all banks, one bank or one patch. Each code equals its
 * constant's name.
 */
package com.renvatra.enums;

public enum FactoryBankImport {
	
	ALL_BANKS("ALL_BANKS"),
	SINGLE_BANK("SINGLE_BANK"),
	SINGLE_PATCH("SINGLE_PATCH");
		
	private final String code;
	
	FactoryBankImport(final String code) {
        this.code = code;
    }
	
    public String getCode() {
        return this.code;
    }
}
