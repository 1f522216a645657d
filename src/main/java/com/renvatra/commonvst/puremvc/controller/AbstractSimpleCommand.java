/*
 * Base for single commands that picks a thread from the notification's Type and then calls the
 * subclass's executeCommand. ASYNCHRONOUS starts a new thread, while BATCH and SYNCHRONOUS run
 * inline. The sendNotification overloads forward to the AbstractFacade and log a debug line naming
 * the sending class and the notification constant.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.AbstractFacade;
import com.renvatra.commonvst.puremvc.INotificationConstant;
import com.renvatra.commonvst.puremvc.Type;

import org.puremvc.java.multicore.interfaces.ICommand;
import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.command.SimpleCommand;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSimpleCommand extends SimpleCommand implements ICommand, INotificationSender {
	
	private static Logger LOG = LoggerFactory.getLogger(AbstractSimpleCommand.class);
	
	@Override
	protected AbstractFacade getFacade() {
		// Throws ClassCastException if the owning facade is not an AbstractFacade.
		return (AbstractFacade) super.getFacade();
	}
	
	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		// A type string that is not a Type constant name throws IllegalArgumentException here,
		// outside the try, so it is not logged by the catch below.
		Type notificationType = Type.valueOf(notification.getType());
		try {
			switch (notificationType) {
			case ASYNCHRONOUS:
				// Exceptions thrown inside this thread do not reach the catch below, which only
				// covers the calling thread.
				new Thread() {
					@Override
					public void run() {
						executeCommand(notification);
					}
				}.start();
				break;
			case BATCH:
			case SYNCHRONOUS:
				executeCommand(notification);
				break;
			// Any other Type constant runs nothing.
			default:
				break;
			}
		} catch (RuntimeException re) {
			// Logs under the notification's name and rethrows, so the caller still sees the
			// failure.
			LOG.error(notification.getName(), re);
			throw re;
		}
	}
	
	public abstract void executeCommand(INotification notification);
	
	@Override
	public void sendNotification(INotificationConstant notification) {
		getFacade().sendNotification(notification);
		// Logged only after the facade call returns, so a send that throws leaves no debug line.
		LOG.debug("sendNotification (" + getClass().getCanonicalName() + "): " + notification.name());
	}
	
	@Override
	public void sendNotification(INotificationConstant notification, Object body, Type type) {
		getFacade().sendNotification(notification, body, type);
		LOG.debug("sendNotification (" + getClass().getCanonicalName() + "): " + notification.name());
	}
	
	@Override
	public void sendNotification(INotificationConstant notification, Object body) {
		getFacade().sendNotification(notification, body);
		LOG.debug("sendNotification (" + getClass().getCanonicalName() + "): " + notification.name());
	}
	
	@Override
	public void sendNotification(INotificationConstant notification, Object body, String type) {
		getFacade().sendNotification(notification, body, type);
		LOG.debug("sendNotification (" + getClass().getCanonicalName() + "): " + notification.name());
	}

}
