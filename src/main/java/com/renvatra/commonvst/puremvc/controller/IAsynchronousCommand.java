package com.renvatra.commonvst.puremvc.controller;

/**
 * The command base classes take the execution mode from the notification's Type, not from this
 * marker.
 */
public interface IAsynchronousCommand {

	// Marker interface to identify asynchronous commands
	
}
