/*
 * Keeps ValueSetBO objects in an insertion-ordered map by id, behind a lazily created single
 * instance. get hands back one set's value list, and getValueSets returns a snapshot of all sets.
 */
package com.renvatra.cache;

import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.ValueSetBO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the value sets of the plugin by id, in the order they were first put, so controls and
 * editors share one ValueSetBO per id.
 */
public class ValueSetCache {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ValueSetCache cache;

	/**
	 * LinkedHashMap keeps first-insertion order, which getValueSets reports; a null id is accepted
	 * as a key.
	 */
	private Map<Long, ValueSetBO> valueSets = new LinkedHashMap<Long, ValueSetBO>();

	private ValueSetCache() {
	}

	public static ValueSetCache getInstance() {
		if (cache == null) {
			cache = new ValueSetCache();
		}
		return cache;
	}

	/**
	 * A later put with the same id replaces the stored set and keeps its position.
	 */
	public void put(ValueSetBO valueSet) {
		valueSets.put(valueSet.getId(), valueSet);
	}

	/**
	 * The values of the set with this id: the cached set's own list, not a copy. Null when no set
	 * with this id was put.
	 */
	public List<ValueBO> get(Long valueSetId) {
		ValueSetBO valueSet = valueSets.get(valueSetId);
		if (valueSet == null) {
			return null;
		}
		// Changes to the returned list change the cached set. A stored set whose list is null also
		// yields null.
		return valueSet.getValues();
	}

	/**
	 * A new list each call, in the order the sets were first put.
	 */
	public List<ValueSetBO> getValueSets() {
		return new ArrayList<ValueSetBO>(valueSets.values());
	}

}
