/*
 * Marks command notification constants; enum constants supply the inherited name() method.
 */
package com.renvatra.commonvst.puremvc;

public interface INotificationCommandConstant extends INotificationConstant {

}
