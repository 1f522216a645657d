/*
 * Two-state flag kept in ControlPanelProxy that the control editor reads to choose between the new
 * and the update path.
 */
package com.renvatra.ui.enums;

/**
 * Whether the control editor is creating a new control or updating an existing one.
 */
public enum Mode {
	NEW,
	UPDATE;
}
