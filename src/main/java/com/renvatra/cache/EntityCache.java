/*
 * Stores AbstractEntity instances in one named Cache, under keys that CacheHelper builds from the
 * entity class name and id. put and get must agree on the class, and the single instance is
 * reached through getInstance.
 */
package com.renvatra.cache;

import com.renvatra.helper.CacheHelper;
import com.renvatra.hibernate.entity.AbstractEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one loaded entity per class and id, so the entities that refer to it can share that
 * instance.
 */
public class EntityCache {

	private static Logger LOG = LoggerFactory.getLogger(EntityCache.class);

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static EntityCache cache;

	private Cache innerCache;

	private EntityCache() {
		innerCache = new Cache("EntityCache");
	}

	public static EntityCache getInstance() {
		if (cache == null) {
			cache = new EntityCache();
		}
		return cache;
	}

	/**
	 * Keyed by the entity's own class name, so get must be called with that class. A later put
	 * with the same class and id replaces the stored entity.
	 */
	public void put(AbstractEntity entity) {
		// The key comes from the runtime class, not a declared supertype, so a subclass instance
		// is found only by a get with that subclass.
		String key = CacheHelper.getInstance().buildKey(entity.getClass().getName(), entity.getId());
		innerCache.put(key, entity);
		LOG.debug("Stored " + entity.getClass().getName() + " with id " + entity.getId() + " to cache");
	}

	/**
	 * The entity stored for this class and id, or null when none was put.
	 */
	public AbstractEntity get(Class clazz, Long id) {
		String key = CacheHelper.getInstance().buildKey(clazz.getName(), id);
		// The cast holds because put is the only method that writes to innerCache.
		return (AbstractEntity) innerCache.get(key);
	}

}
