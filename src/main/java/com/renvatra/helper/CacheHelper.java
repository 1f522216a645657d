/*
 * Joins a class name and an id with '#' into a string key, through one lazily created shared
 * instance.
 */
package com.renvatra.helper;

/**
 * Builds the keys of the caches from a class name and an id, so equal ids of different classes
 * never share a key.
 */
public class CacheHelper {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CacheHelper helper;

	private CacheHelper() {
	}

	public static CacheHelper getInstance() {
		if (helper == null) {
			helper = new CacheHelper();
		}
		return helper;
	}

	/**
	 * For example, ("com.renvatra.hibernate.bo.ValueBO", 12) gives
	 * "com.renvatra.hibernate.bo.ValueBO#12". A null id gives "...#null".
	 */
	public String buildKey(String className, Long id) {
		// String concatenation turns a null className into "null" as well, so the key is never
		// null.
		return className + "#" + id;
	}
}
