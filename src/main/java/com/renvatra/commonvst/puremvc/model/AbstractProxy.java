/*
 * Base class for the model proxies of a PureMVC multicore facade. At construction each subclass
 * takes the shared common and GUI services from the application context. It registers under a
 * name, which defaults to its own canonical class name. Notifications go out through the facade,
 * narrowed to AbstractFacade, and each is logged at debug level after dispatch.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.AbstractFacade;
import com.renvatra.commonvst.puremvc.INotificationConstant;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.service.CommonService;
import com.renvatra.service.GuiService;

import org.puremvc.java.multicore.patterns.proxy.Proxy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractProxy extends Proxy {
	private static Logger LOG = LoggerFactory.getLogger(AbstractProxy.class);
	
	@Override
	protected AbstractFacade getFacade() {
		// Narrowing cast: the facade bound to these proxies must be an AbstractFacade, or this
		// throws ClassCastException.
		return (AbstractFacade) super.getFacade();
	}
	
	protected CommonService commonService;

	protected GuiService guiService;
	
	private String proxyName;

	public AbstractProxy()
	{
		// No name is passed to the PureMVC Proxy. The name comes from init below, which subclasses
		// may call again to replace it.
		super(null);
		commonService = ApplicationContext.getInstance().getCommonService();
		guiService = ApplicationContext.getInstance().getGuiService();
		// The default name is the canonical class name, for example
		// com.renvatra.commonvst.puremvc.model.MidiProxy. getProxyName returns whatever init
		// stored last.
		init(this.getClass().getCanonicalName());
	}

	protected void init(String name) {
		proxyName = name;
	}

	@Override
	public String getProxyName() {
		return proxyName;
	}
	
	
	/**
	 * The debug line is written after dispatch, so a listener that throws also skips the log
	 * entry.
	 */
	public void sendNotification(INotificationConstant notification) {
		getFacade().sendNotification(notification);
		LOG.debug("sendNotification: " + notification.name());
	}
	
	public void sendNotification(INotificationConstant notification, Object body) {
		getFacade().sendNotification(notification, body);
		LOG.debug("sendNotification: " + notification.name());
	}
	
	public void sendNotification(INotificationConstant notification, Object body, Type type) {
		getFacade().sendNotification(notification, body, type);
		LOG.debug("sendNotification: " + notification.name());
	}

	public CommonService getCommonService() {
		return commonService;
	}

	public void setCommonService(CommonService commonService) {
		this.commonService = commonService;
	}

	public GuiService getGuiService() {
		return guiService;
	}

	public void setGuiService(GuiService guiService) {
		this.guiService = guiService;
	}
	
	
}
