/*
 * Holds the database id shared by every business object and defines equality and hashing on it;
 * subclasses extend both with their own fields.
 */
package com.renvatra.hibernate.bo;

import java.io.Serializable;

/**
 * Base of every business object: the database id, and equality by class and id.
 */
public abstract class AbstractBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public int hashCode() {
		// Equal objects hash alike: an object with a null id hashes to 31, and one with id 5
		// hashes to 36.
		return 31 + ((id == null) ? 0 : id.hashCode());
	}

	/**
	 * Objects of different classes are never equal; two ids that are both null count as equal,
	 * so the subclasses' field checks decide for unsaved objects.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		AbstractBO other = (AbstractBO) obj;
		if (id == null) {
			return other.id == null;
		}
		return id.equals(other.id);
	}
}
