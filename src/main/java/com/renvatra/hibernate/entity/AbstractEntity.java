/*
 * Gives every persistent entity a database id, equality by class and id, and a way to turn itself
 * into its business object. getBO finds the business-object class from the entity's generic type
 * argument and asks BOCache for the BO. mapBOCollection applies getBO to each entity of a list, so
 * subclasses use it to map their child lists.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.cache.BOCache;
import com.renvatra.hibernate.bo.AbstractBO;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Base of every persistent entity: the database id and the conversion into its business object.
 */
public abstract class AbstractEntity<B extends AbstractBO> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public abstract B newBOFromEntity();

	/**
	 * The business object of this entity, built once per id and then taken from BOCache.
	 */
	@SuppressWarnings("unchecked")
	public B getBO() {
		Class<?> entityClass = getClass();
		// Climbs from the runtime class, which may be a subclass, up to the first class whose
		// superclass is parameterized, such as BankEntity with superclass AbstractEntity<BankBO>.
		while (!(entityClass.getGenericSuperclass() instanceof ParameterizedType)) {
			entityClass = entityClass.getSuperclass();
		}
		// Index 0 is B, so for BankEntity boClass is BankBO.class.
		Class<?> boClass = (Class<?>) ((ParameterizedType) entityClass.getGenericSuperclass()).getActualTypeArguments()[0];
		return (B) BOCache.getInstance().get(boClass, this);
	}

	protected <X extends AbstractBO> void mapBOCollection(List<? extends AbstractEntity<X>> entities, List<X> target) {
		if (entities == null) {
			// A null source list adds nothing; otherwise target must be a mutable list, since each
			// BO is appended to it in source order.
			return;
		}
		for (AbstractEntity<X> entity : entities) {
			target.add(entity.getBO());
		}
	}

	@Override
	public int hashCode() {
		return 31 + ((id == null) ? 0 : id.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		AbstractEntity<?> other = (AbstractEntity<?>) obj;
		// Two unsaved entities of the same class (both ids null) are equal, and hashCode gives
		// both 31.
		if (id == null) {
			return other.id == null;
		}
		return id.equals(other.id);
	}
}
