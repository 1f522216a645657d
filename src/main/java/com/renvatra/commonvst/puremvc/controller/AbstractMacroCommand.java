/*
 * Runs an ordered list of sub-commands, each with its own notification, either on the caller's
 * thread or on one new thread, depending on the incoming notification's type. Subclasses register
 * entries through the addSubCommand overloads, which store a command constant, a body and a Type
 * in a CommandBean list. execute walks that list and asks the facade for the command behind each
 * constant. The sendNotification overloads and retrieveCommand only forward to the AbstractFacade.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.AbstractFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.INotificationCommandConstant;
import com.renvatra.commonvst.puremvc.INotificationConstant;
import com.renvatra.commonvst.puremvc.Type;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.multicore.interfaces.ICommand;
import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.command.MacroCommand;
import org.puremvc.java.multicore.patterns.observer.Notification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMacroCommand extends MacroCommand implements ICommand, INotificationSender {
	
	private static Logger LOG = LoggerFactory.getLogger(AbstractMacroCommand.class);

	/**
	 * Created by the first addSubCommand call and kept in insertion order, which is the order in
	 * which execute runs the entries.
	 */
	private List<CommandBean> subCommands;
	
	/**
	 * One registered sub-command: the constant the facade resolves to a command, the Type sent as
	 * the sub-notification's type, and the body handed to it.
	 */
	private class CommandBean {
		private INotificationCommandConstant command;
		private Type type;
		private Object body;

		public INotificationCommandConstant getCommand() {
			return command;
		}

		public void setCommand(INotificationCommandConstant command) {
			this.command = command;
		}

		public Type getType() {
			return type;
		}

		public void setType(Type type) {
			this.type = type;
		}

		public Object getBody() {
			return body;
		}

		public void setBody(Object body) {
			this.body = body;
		}
	}
	
	@Override
	protected AbstractFacade getFacade() {
		// The cast requires the facade this command belongs to to be an AbstractFacade; any other
		// facade makes this throw ClassCastException.
		return (AbstractFacade) super.getFacade();
	}
	
	@Override
	public void execute(final INotification notification) {
		// Type.valueOf throws IllegalArgumentException unless the notification type is exactly the
		// name of a Type constant.
		Type notificationType = Type.valueOf(notification.getType());
		switch (notificationType) {
		case ASYNCHRONOUS:
			// The whole list runs in order on this single thread, and execute returns before it
			// finishes.
			new Thread() {
				@Override
				public void run() {
					executeMacroCommand(notification);
				}
			}.start();
			break;
		case SYNCHRONOUS:
			executeMacroCommand(notification);
			break;
		// Other Type constants, such as BATCH, run no sub-command.
		default:
			break;
		}
	}
	
	private void executeMacroCommand(INotification notification) {
		// The incoming notification's body is not passed on, so each sub-command sees only the
		// body stored in its bean.
		for (CommandBean commandBean : subCommands) {
			// The bean's Type name becomes the sub-notification's type, so a sub-command whose
			// execute switches on Type.valueOf, as AbstractSimpleCommand's does, chooses its own
			// synchronous or asynchronous path from it.
			INotification subNotification = new Notification("genericSubcommand", commandBean.getBody(), commandBean.getType().name());
			// The constant is resolved to a command each time the list runs, not when it is
			// registered.
			ICommand command = getFacade().retrieveCommand(commandBean.getCommand());
			command.execute(subNotification);
		}
	}
	
	@Override
	public void sendNotification(INotificationConstant notification) {
		getFacade().sendNotification(notification);
	}

	@Override
	public void sendNotification(INotificationConstant notification, Object body, Type type) {
		getFacade().sendNotification(notification, body, type);
	}
	
	@Override
	public void sendNotification(INotificationConstant notification, Object body) {
		getFacade().sendNotification(notification, body);
	}
	
	@Override
	public void sendNotification(INotificationConstant notification, Object body, String type) {
		getFacade().sendNotification(notification, body, type);
	}
	
	/**
	 * Instantiates the constant class through its no-argument constructor. If that fails, the
	 * error is logged and no entry is added, so the list holds one command fewer.
	 */
	protected void addSubCommand(Class<? extends INotificationCommandConstant> command, Object body, Type type) {
		if (subCommands == null) {
			subCommands = new ArrayList<>();
		}
		try {
			CommandBean bean = new CommandBean();
			bean.setCommand(command.newInstance());
			bean.setBody(body);
			bean.setType(type);
			subCommands.add(bean);
		} catch (InstantiationException e) {
			LOG.error("Could not instanciate command", e);
		} catch (IllegalAccessException e) {
			LOG.error("Could not instanciate command: illegal access", e);
		}
	}
	
	protected void addSubCommand(Class<? extends INotificationCommandConstant> command, Type type) {
		addSubCommand(command, null, type);
	}
	
	/**
	 * The overloads without a Type default to SYNCHRONOUS, and those without a body pass null.
	 */
	protected void addSubCommand(Class<? extends INotificationCommandConstant> command) {
		addSubCommand(command, null, Type.SYNCHRONOUS);
	}
	
	protected void addSubCommand(Class<? extends INotificationCommandConstant> command, Object body) {
		addSubCommand(command, body, Type.SYNCHRONOUS);
	}

	protected void addSubCommand(INotificationCommandConstant command, Object body, Type type) {
		if (subCommands == null) {
			subCommands = new ArrayList<>();
		}
		CommandBean bean = new CommandBean();
		bean.setCommand(command);
		bean.setBody(body);
		bean.setType(type);
		subCommands.add(bean);
	}
	
	protected void addSubCommand(INotificationCommandConstant command, Type type) {
		addSubCommand(command, null, type);
	}
	
	protected void addSubCommand(INotificationCommandConstant command) {
		addSubCommand(command, null, Type.SYNCHRONOUS);
	}
	
	protected void addSubCommand(INotificationCommandConstant command, Object body) {
		addSubCommand(command, body, Type.SYNCHRONOUS);
	}
	
	protected ICommand retrieveCommand(CommonFacadeConstants.Command command) {
		return getFacade().retrieveCommand(command);
	}

}
