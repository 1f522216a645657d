/*
 * Orders values by ascending getOrder().
 */
package com.renvatra.ui.comparators;

import com.renvatra.hibernate.bo.ValueBO;

import java.util.Comparator;

/**
 * Sorts values by their 1-based order, so a sorted list index is the order minus one.
 */
public class ValueBOComparator implements Comparator<ValueBO> {

	@Override
	public int compare(ValueBO o1, ValueBO o2) {
		// A null order on either value throws NullPointerException; equal orders give 0, so a
		// stable sort keeps them in their input order.
		return o1.getOrder().compareTo(o2.getOrder());
	}
}
