/*
 * An empty class, not an interface, that declares no members.
 */
package com.renvatra.hibernate.dao;

public class IGuiBlockDao {
}
