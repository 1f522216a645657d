/*
 * A plain enum of four notification kinds with no fields or methods.
 */
package com.renvatra.ui.enums;

public enum NotificationType {
  INFO, WARNING, OK, ERROR;
}
