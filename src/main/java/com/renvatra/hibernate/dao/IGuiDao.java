/*
 * Declares no methods, and GuiDao does not implement it.
 */
package com.renvatra.hibernate.dao;

public interface IGuiDao {
}
