/*
 * Declares a proxy with no members beyond those inherited from AbstractProxy.
 */
package com.renvatra.commonvst.puremvc.model;

public class TopScreenProxy extends AbstractProxy {

}
