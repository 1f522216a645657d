/*
 * Lets a SysEx converter say whether it handles a given conversion name.
 */
package com.renvatra.converters;

public interface ISysExConverter {
	
	boolean isMatched(String conversion);
}
