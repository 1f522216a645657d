/*
 * Values sort by ascending order number, so UP means a smaller order and DOWN a larger one.
 */
package com.renvatra.ui.enums;

/**
 * Direction to move a value within its ordered list: UP towards the first position, DOWN
 * towards the last.
 */
public enum OrderDirection {
	UP,
	DOWN;
}
