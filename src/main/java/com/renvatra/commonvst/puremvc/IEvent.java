package com.renvatra.commonvst.puremvc;

/**
 * Marker interface to be used to identify events 
 */
public interface IEvent {

}
