/*
 * Declares no methods, and GuiValueDao does not implement it.
 */
package com.renvatra.hibernate.dao;

public interface IGuiValueDao {
}
