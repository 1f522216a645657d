/*
 * Sets which banks a patch search covers: user, factory or all.
 */
package com.renvatra.enums;

public enum PatchBankTypeSearch {
	
	USER,
	FACTORY,
	ALL;
}
