/*
 * Extends the PureMVC multicore Facade so that commands, proxies and mediators are registered by
 * class and created through reflection. Commands are instantiated, bound to the facade key and
 * kept both in PureMVC and in a static map shared by every facade. Proxies receive services from
 * ApplicationContext. Mediators come from a component-to-mediator class map that mapMediator fills
 * and registerMediator walks along the component's superclass chain. Notification constants and
 * Type values are sent under their enum names.
 */
package com.renvatra.commonvst.puremvc;

import com.google.common.base.Preconditions;
import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.controller.INotificationSender;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import org.puremvc.java.multicore.interfaces.ICommand;
import org.puremvc.java.multicore.interfaces.IFacade;
import org.puremvc.java.multicore.interfaces.IMediator;
import org.puremvc.java.multicore.patterns.facade.Facade;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single entry point to a PureMVC core. Commands, proxies and mediators are instantiated through java reflection.
 */
public abstract class AbstractFacade extends Facade implements IFacade, INotificationSender {

	protected static final String PULSE2_FACADE = "Pulse2Facade";
	protected static final String BLOFELD_FACADE = "BlofeldFacade";
	protected static final String COMMON_FACADE = "CommonFacade";

	private static Logger LOG = LoggerFactory.getLogger(AbstractFacade.class);

	/**
	 * Per facade and created on the first mapMediator call; registerMediator reads it without a
	 * null check, so at least one mapping must exist before a mediator is registered.
	 */
	private HashMap<String, Class<? extends IMediator>> mediatorMap;
	protected static Map<String, AbstractFacade> facades = new HashMap<String, AbstractFacade>();
	/**
	 * Static, so names mapped by one facade apply to retrieveProxy in every facade; null until the
	 * first named registerProxy.
	 */
	protected static Map<Class<? extends AbstractProxy>, String> proxyByNameMap;
	/**
	 * Static and keyed by constant, so registering the same constant in a second facade replaces
	 * the instance that retrieveCommand returns for all facades.
	 */
	protected static Map<INotificationCommandConstant, ICommand> commandsMap = new HashMap<INotificationCommandConstant, ICommand>();

	/**
	 * The facade initializes inside this constructor, before subclass fields are initialized;
	 * the key must be the one getKey returns.
	 */
	public AbstractFacade(String key) {
		super(key);

	}

	protected abstract String getKey();

	/**
	 * Each call creates a fresh instance with the no-arg constructor and initializes its notifier
	 * with getKey before registering it under the constant's name; InstantiationException and
	 * IllegalAccessException are logged and nothing is registered.
	 */
	public void registerCommand(INotificationCommandConstant commandName,
			Class<? extends ICommand> command) {
		try {
			ICommand newCommand = (ICommand) command.newInstance();
			newCommand.initializeNotifier(getKey());
			super.registerCommand(commandName.name(), newCommand);
            commandsMap.put(commandName, newCommand);
		} catch (InstantiationException e) {
			LOG.error("Could not instanciate facade", e);
		} catch (IllegalAccessException e) {
			LOG.error("Could not instanciate facade: illegal access", e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends AbstractProxy> T retrieveProxy(Class<T> clazz) {
		// Classes without a mapped name are looked up under their canonical name, which finds only
		// a proxy registered under exactly that name.
		String name = clazz.getCanonicalName();
		if (proxyByNameMap != null && proxyByNameMap.containsKey(clazz)) {
			name = proxyByNameMap.get(clazz);
		}

		return (T) super.retrieveProxy(name);
	}

	/**
	 * Services are set before the proxy is handed to PureMVC, which calls its onRegister, so that
	 * callback can already use them; the named overload below sets no services.
	 */
	public <C extends AbstractProxy> void registerProxy(Class<C> proxy) {

		try {
			AbstractProxy instance = proxy.newInstance();
            instance.setCommonService(ApplicationContext.getInstance().getCommonService());
			instance.setGuiService(ApplicationContext.getInstance()
					.getGuiService());
			super.registerProxy(instance);

		} catch (InstantiationException e) {
			LOG.error("Could not instanciate facade", e);
		} catch (IllegalAccessException e) {
			LOG.error("Could not instanciate facade: illegal access", e);
		}
	}

	public <M extends IMediator, C extends Container> void mapMediator(
			Class<M> mediatorReference, Class<C> component) {

		if (mediatorMap == null) {
			mediatorMap = new HashMap<String, Class<? extends IMediator>>();
		}

		mediatorMap.put(component.getCanonicalName(), mediatorReference);

	}

	/**
	 * The name is recorded before instantiation, so it stays mapped even when newInstance fails.
	 * Once registered, the mapping holds the name the proxy instance reports, which retrieveProxy asks for.
	 */
	public <P extends AbstractProxy> void registerProxy(Class<P> proxyReference,
			String name) {
		
		if(proxyByNameMap==null){
			proxyByNameMap = new HashMap<Class<? extends AbstractProxy>, String>();
		}
		proxyByNameMap.put(proxyReference, name);

		try {
			P instance = proxyReference.newInstance();
			proxyByNameMap.put(proxyReference, instance.getProxyName());
			super.registerProxy(instance);
		} catch (InstantiationException e) {
			LOG.error("Could not instanciate facade", e);
		} catch (IllegalAccessException e) {
			LOG.error("Could not instanciate facade: illegal access", e);
		}
	}

	public <C extends Component> IMediator registerMediator(
			Component component) {

		return registerMediator(component, (IEvent) null);

	}

	public <C extends JComponent> IMediator registerMediator(
			Component component, IEvent event) {
		return registerMediator(component, event, null);
	}

	public <C extends JComponent> IMediator registerMediator(
			Component component, Class clazz) {
		return registerMediator(component, null, clazz);
	}

	/**
	 * Registers one mediator for each mapped class along the component's hierarchy: the first call
	 * keys by the runtime class, and each recursive call passes the next superclass up to Object.
	 * For example, with MyPanel extending JPanel and both mapped, a MyPanel component gets a
	 * mediator for MyPanel, then one for JPanel, and JComponent through Object are skipped. Only
	 * the mediator made at the starting level is returned, or null if that class is unmapped or
	 * construction failed.
	 */
	private <C extends Component> IMediator registerMediator(
			Component component, IEvent event, Class clazz) {

		Preconditions.checkNotNull(component);

		IMediator mediator = null;
		try {

			String key = null;
			if (clazz != null) {
				key = clazz.getCanonicalName();
			} else {
				key = component.getClass().getCanonicalName();
			}
			if (mediatorMap.containsKey(key)) {

				LOG.debug("Contains key: " + key);

				if (event == null) {

					// For a superclass key, a constructor taking the runtime class is tried first,
					// then one taking clazz; when both exist the second mediator replaces the
					// first, and the exception is raised only when neither exists.
					if (clazz!=null) {
						NoSuchMethodException e1 = null;
						NoSuchMethodException e2=null;
						try{
						mediator = (IMediator) mediatorMap.get(key)
								.getDeclaredConstructor(component.getClass())
								.newInstance(component);
						}
						catch(NoSuchMethodException e){
							e1=e;
						}
						try {
						mediator = (IMediator) mediatorMap.get(key)
								.getDeclaredConstructor(clazz)
								.newInstance(clazz.cast(component));
						}
						catch(NoSuchMethodException e){
							e2=e;
						}
						if(e1!=null&&e2!=null){
							throw e1;
						}
					} else {

						mediator = (IMediator) mediatorMap.get(key)
								.getDeclaredConstructor(component.getClass())
								.newInstance(component);
					}

					LOG.debug("Mediator for component " + key
							+ " is now registered in the facade");

				} else {
					LOG.debug("Event not null: " + event.toString());

					// With an event, constructors are matched on the runtime classes of both
					// component and event, at superclass levels too, since getDeclaredConstructor
					// needs exact parameter types.
					mediator = (IMediator) mediatorMap.get(key)
							.getDeclaredConstructor(component.getClass(),
                                    event.getClass())
							.newInstance(component, event);

					LOG.debug("Mediator for component " + key
							+ " is now registered in the facade");

				}
				registerMediator(mediator);
			} else if (clazz == null) {
				LOG.warn("Mediator for component " + key
						+ " is not registered in the facade");
			}
			
			// Recursion in case class has super
			if (clazz == null) {
				// The recursion sits inside the try, so an exception caught at this level also
				// stops the walk up the hierarchy.
				if (component.getClass().getSuperclass() != null) {
					registerMediator(component, event, component.getClass()
							.getSuperclass());
				}
			} else {
				if (clazz.getSuperclass()!= null) {
					registerMediator(component, event, clazz.getSuperclass());
				}
			}
		} catch (IllegalArgumentException e) {
			LOG.error("Argument for mediator constructor not supported", e);
		} catch (SecurityException e) {
			LOG.error("Security exception while instancing mediator", e);
		} catch (InstantiationException e) {
			LOG.error("Could not instanciate mediator", e);
		} catch (IllegalAccessException e) {
			LOG.error("Could not instanciate mediator: illegal access", e);
		} catch (InvocationTargetException e) {
			LOG.error("Could not instanciate mediator: target invocation error", e);
		} catch (NoSuchMethodException e) {
			LOG.error("Could not instanciate mediator: no such method", e);
		}


		return mediator;
	}


	/**
	 * Null notifications are dropped without notice, but type must be non-null because its name is
	 * read.
	 */
	public void sendNotification(INotificationConstant notification,
			Object body, Type type) {
		if (notification != null) {
			super.sendNotification(notification.name(), body, type.name());
		}
	}
	
	public void sendNotification(String notification,
			Object body, Type type) {
		if (notification != null) {
			super.sendNotification(notification, body, type.name());
		}
	}

	public void sendNotification(INotificationConstant notification) {
		if (notification != null) {
			sendNotification(notification, null, Type.SYNCHRONOUS);
		}
	}

	public void sendNotification(INotificationConstant notification, Object body) {
		if (notification != null) {

			sendNotification(notification, body, Type.SYNCHRONOUS);

		}
	}

	/**
	 * Type.valueOf runs before the null check on notification, so an unknown type string throws
	 * IllegalArgumentException even when notification is null; the string must match a constant
	 * name exactly, such as SYNCHRONOUS.
	 */
	public void sendNotification(INotificationConstant notification,
			Object body, String type) {

		Preconditions.checkNotNull(type);

		Type notificationType = Type.valueOf(type);

		if (notification != null) {

			LOG.debug(notification.name());
			sendNotification(notification, body, notificationType);

		}
	}

	protected void postInitialize() {

	}

	/**
	 * PureMVC's initializeFacade sets up model, controller and view first, so postInitialize
	 * overrides can already register commands, proxies and mediators; like initialization itself,
	 * this runs from the constructor.
	 */
	protected void initializeFacade() {
		super.initializeFacade();
		postInitialize();
	}

	protected void initializeModel() {
		super.initializeModel();

	}

	/**
	 * Reads the static map, so it can return a command registered through another facade; null
	 * when the constant was never registered.
	 */
	public ICommand retrieveCommand(CommonFacadeConstants.Command command) {
		if (commandsMap.containsKey(command)) {
			return commandsMap.get(command);
		}
		return null;
	}

    public ICommand retrieveCommand(INotificationCommandConstant command) {
        if (commandsMap.containsKey(command)) {
            return commandsMap.get(command);
        }
        return null;
    }



    public IMediator removeMediator(String mediatorName) {
        return super.removeMediator(mediatorName);
    }

	
}
