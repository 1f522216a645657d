/*
 * Carries the data of one notification popup: title, message and type come from the constructors
 * or setters, while the display time stays at the default because no setter changes it.
 */
package com.renvatra.beans;

import com.renvatra.ui.enums.NotificationType;

/**
 * Title, message and type of a notification popup, plus how long it stays shown. The no-arg
 * constructor leaves title and message null and the type INFO.
 */
public class NotificationBean {

	/**
	 * Milliseconds the popup stays shown.
	 */
	private static final int DEFAULT_TIME_OUT = 3000;

	private String title;

	private String message;

	/**
	 * Never null by default: the notification panel switches on it.
	 */
	private NotificationType type = NotificationType.INFO;

	/**
	 * Starts at DEFAULT_TIME_OUT and has no setter, so every bean reports 3000.
	 */
	private int timeOut = DEFAULT_TIME_OUT;

	public NotificationBean() {
	}

	/**
	 * Passing a null type here replaces the INFO default with null.
	 */
	public NotificationBean(String title, String message, NotificationType type) {
		this.title = title;
		this.message = message;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public NotificationType getType() {
		return type;
	}

	public void setType(NotificationType type) {
		this.type = type;
	}

	public int getTimeOut() {
		return timeOut;
	}
}
