/*
 * A plain enum of four filter constants with no fields or methods.
 */
package com.renvatra.ui.enums;

public enum LibraryFilter {
  BANK,
  SESSION,
  CATEGORY,
  TIMBRE;
}
