/*
 * Lazily created singleton that caches BOs in a named inner Cache, under keys that CacheHelper
 * builds from a class name and an id, and creates a BO from its entity on a miss.
 */
package com.renvatra.cache;

import com.renvatra.helper.CacheHelper;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.entity.AbstractEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BOCache {

	private static Logger LOG = LoggerFactory.getLogger(BOCache.class);

	private static BOCache cache;

	private Cache innerCache;

	private BOCache() {
		innerCache = new Cache("BOCache");
	}

	public static BOCache getInstance() {
		if (cache == null) {
			cache = new BOCache();
		}
		return cache;
	}

	public void put(AbstractBO bo) {
		String key = CacheHelper.getInstance().buildKey(bo.getClass().getName(), bo.getId());
		innerCache.put(key, bo);
	}

	/**
	 * The lookup key uses clazz but put keys by the BO's runtime class, so a hit needs clazz to
	 * equal the class newBOFromEntity returns; otherwise every call builds and stores a new BO.
	 */
	public AbstractBO get(Class clazz, AbstractEntity entity) {
		String key = CacheHelper.getInstance().buildKey(clazz.getName(), entity.getId());
		AbstractBO bo = (AbstractBO) innerCache.get(key);
		if (bo == null) {
			bo = entity.newBOFromEntity();
			put(bo);
			LOG.debug("Stored " + clazz.getName() + " with id " + entity.getId() + " to cache");
		} else {
			LOG.debug("Retrieved " + clazz.getName() + " with id " + entity.getId() + " from cache");
		}
		return bo;
	}

}
