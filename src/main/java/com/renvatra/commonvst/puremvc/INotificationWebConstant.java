/*
 * Marks web notification constants; enum constants supply the inherited name() method.
 */
package com.renvatra.commonvst.puremvc;

public interface INotificationWebConstant extends INotificationConstant {

}
