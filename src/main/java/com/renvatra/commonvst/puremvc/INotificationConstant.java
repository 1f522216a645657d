package com.renvatra.commonvst.puremvc;

/**
 * Marker interface to be used to identify notification constants
 * 
 */
public interface INotificationConstant {
    /**
     * Matches Enum.name(), so any enum meets this contract with no extra code.
     */
    String name();
}
