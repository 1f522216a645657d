/*
 * Overloads for sending a notification named by an INotificationConstant, with an optional body
 * and a type given as a Type or as a raw string. The command base classes implement it by
 * forwarding to the facade.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.INotificationConstant;
import com.renvatra.commonvst.puremvc.Type;

public interface INotificationSender {
	
	public void sendNotification(INotificationConstant notification, Object body, Type type);
	public void sendNotification(INotificationConstant notification);
	public void sendNotification(INotificationConstant notification, Object body);
	public void sendNotification(INotificationConstant notification, Object body, String type);

}
