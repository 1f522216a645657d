/*
 * A PureMVC Notification whose type string is the name of a Type constant; getMode turns it back
 * with Type.valueOf, which throws if the string names no constant.
 */
package com.renvatra.commonvst.puremvc;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.observer.Notification;

public abstract class AbstractNotification extends Notification implements
		INotification {

	public AbstractNotification(String name, Object body, Type type) {
		super(name, body, type.name());
	}
	
	public Type getMode(){
		return Type.valueOf(super.getType());
	}

}
