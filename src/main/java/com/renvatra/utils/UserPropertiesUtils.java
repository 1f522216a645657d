/*
 * Builds new UserPropertyBO objects from a UserProperty constant, copying its name, full name and
 * type, and passing null as the first constructor argument. The overloads differ only in whether a
 * synthesizer and an order are given; either one is null when it is left out.
 */
package com.renvatra.utils;

import com.google.common.base.Preconditions;
import com.renvatra.enums.UserProperty;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.UserPropertyBO;

public class UserPropertiesUtils {

	public static UserPropertyBO build(UserProperty property , String value) {
		// Throws NullPointerException at once for a null property, because its name and type are
		// read on the next line.
		Preconditions.checkNotNull(property);
		UserPropertyBO userPropertyBO = new UserPropertyBO(null, property.name(),property.getFullName(),value ,null  , 
				null ,property.getType());
		return userPropertyBO;
	}

	public static UserPropertyBO build(UserProperty property , String value,SynthBO synthesizer) {
		Preconditions.checkNotNull(property);
		UserPropertyBO userPropertyBO = new UserPropertyBO(null, property.name(),property.getFullName(),value,null  , 
				synthesizer,property.getType());
		return userPropertyBO;
	}
	
	public static UserPropertyBO build(UserProperty property , String value,SynthBO synthesizer, Integer order) {
		Preconditions.checkNotNull(property);
		UserPropertyBO userPropertyBO = new UserPropertyBO(null, property.name(),property.getFullName(),value,order  , 
				synthesizer,property.getType());
		return userPropertyBO;
	}
	
}
