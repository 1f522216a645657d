/*
 * Wraps a concurrent map of objects by string key under a name, which toString returns for display
 * or logging.
 */
package com.renvatra.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named key-value store behind the singleton caches. A put under an existing key replaces the
 * stored value.
 */
public class Cache {

	private final String name;

	/**
	 * ConcurrentHashMap rejects null keys and null values, so put fails on either and get fails on
	 * a null key.
	 */
	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

	public Cache(String name) {
		this.name = name;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * Null when nothing is stored under the key.
	 */
	public Object get(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return name;
	}
}
