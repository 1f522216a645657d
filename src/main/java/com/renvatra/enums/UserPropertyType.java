/*
 * URI is the single constant, so it is the only non-null property type.
 */
package com.renvatra.enums;

/**
 * Value type of a UserProperty setting.
 */
public enum UserPropertyType {
	
	URI;
}
