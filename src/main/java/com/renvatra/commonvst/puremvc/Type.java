/*
 * Enumerates exactly three kinds: synchronous, asynchronous and batch, in that declaration order.
 */
package com.renvatra.commonvst.puremvc;

public enum Type {
	SYNCHRONOUS, ASYNCHRONOUS, BATCH

}
