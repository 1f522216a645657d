/*
 * Holds one application-wide Spring context built from a classpath XML file when the class
 * initialises; setContext replaces it for every later caller.
 */
package com.renvatra.spring.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringUtils {

	private static Logger LOG = LoggerFactory.getLogger(SpringUtils.class);

	/**
	 * A failure to load this XML surfaces as an ExceptionInInitializerError on first use of the
	 * class.
	 */
	private static ApplicationContext context = new ClassPathXmlApplicationContext(
			"/com/renvatra/config/applicationContext.xml");

	public static ApplicationContext getContext() {
		return context;
	}

	public static void setContext(ApplicationContext context) {
		SpringUtils.context = context;
	}

}
