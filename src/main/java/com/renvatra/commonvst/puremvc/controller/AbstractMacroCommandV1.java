/*
 * Runs an ordered list of ready-made ICommand instances, each with its own notification, on the
 * caller's thread or on one new thread, depending on the incoming notification's type. Every
 * execute first calls the subclass's prepareCommands, which registers entries through the
 * addSubCommand overloads. The sub-command walk then hands each command this macro's multiton key
 * and runs it. The sendNotification overloads and retrieveCommand forward to the AbstractFacade.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.AbstractFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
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

public abstract class AbstractMacroCommandV1 extends MacroCommand implements ICommand, INotificationSender {
	
	private static Logger LOG = LoggerFactory.getLogger(AbstractMacroCommandV1.class);

	/**
	 * Created by the first addSubCommand call and kept in insertion order, which is the order
	 * executeMacroCommand runs the entries.
	 */
	private List<CommandBean> subCommands;
	
	/**
	 * Pairs a command instance with the body and Type of the notification it will receive.
	 */
	private class CommandBean {
		private ICommand command;
		private Type type;
		private Object body;

		public ICommand getCommand() {
			return command;
		}

		public void setCommand(ICommand command) {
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
		// The cast requires the owning facade to be an AbstractFacade, or it throws
		// ClassCastException.
		return (AbstractFacade) super.getFacade();
	}
	
	@Override
	public void execute(final INotification notification) {
		// Runs before the Type is parsed and before any thread starts, so the list is filled on
		// the caller's thread even for ASYNCHRONOUS.
		prepareCommands();
		// An unknown type name makes valueOf throw IllegalArgumentException, and this happens
		// after prepareCommands has already run.
		Type notificationType = Type.valueOf(notification.getType());
		switch (notificationType) {
		case ASYNCHRONOUS:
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
		// BATCH and any other constant run nothing.
		default:
			break;
		}
	}
	
	/**
	 * Subclasses register their sub-commands here through addSubCommand.
	 */
	public abstract void prepareCommands();
	
	private void executeMacroCommand(INotification notification) {
		for (CommandBean commandBean : subCommands) {
			// The incoming body is not forwarded. Each sub-command receives its bean's body, with
			// the bean's Type name as the notification type, which AbstractSimpleCommand
			// subclasses use to pick their own threading.
			INotification subNotification = new Notification("genericSubcommand", commandBean.getBody(), commandBean.getType().name());
			// Called before each sub-command, so it shares this macro's multiton key.
			commandBean.getCommand().initializeNotifier(multitonKey);
			commandBean.getCommand().execute(subNotification);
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
	 * Creates the command through the class's no-argument constructor. On failure, it logs the
	 * error and adds nothing.
	 */
	protected void addSubCommand(Class<? extends ICommand> command, Object body, Type type) {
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
	
	protected void addSubCommand(Class<? extends ICommand> command, Type type) {
		addSubCommand(command, null, type);
	}
	
	protected void addSubCommand(Class<? extends ICommand> command) {
		addSubCommand(command, null, Type.SYNCHRONOUS);
	}
	
	protected void addSubCommand(Class<? extends ICommand> command, Object body) {
		addSubCommand(command, body, Type.SYNCHRONOUS);
	}
	
	protected void addSubCommand(ICommand command, Object body, Type type) {
		if (subCommands == null) {
			subCommands = new ArrayList<>();
		}
		CommandBean bean = new CommandBean();
		bean.setCommand(command);
		bean.setBody(body);
		bean.setType(type);
		subCommands.add(bean);
	}
	
	protected void addSubCommand(ICommand command, Type type) {
		addSubCommand(command, null, type);
	}
	
	/**
	 * Overrides the framework's addSubCommand, so this form also goes into this class's list,
	 * which is the list execute runs, with a null body and SYNCHRONOUS.
	 */
	@Override
	protected void addSubCommand(ICommand command) {
		addSubCommand(command, null, Type.SYNCHRONOUS);
	}
	
	protected void addSubCommand(ICommand command, Object body) {
		addSubCommand(command, body, Type.SYNCHRONOUS);
	}
	
	protected ICommand retrieveCommand(CommonFacadeConstants.Command command) {
		return getFacade().retrieveCommand(command);
	}

}
