package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;

import java.util.Iterator;

/**
 * A {@link com.daldador.adaptation.AdaptationFilter filter} which concerns a table reference node
 * (a node which has a table reference facet).
 */
public interface TableReferenceFilter extends AdaptationFilter {


	/**
	 * Returns true if this predicate is an inverse predicate.
	 */
	boolean isInverse();

	/**
	 * Returns the table reference node concerned by the filter
	 */
	TNode getTableReferenceNode();

	/**
	 * Returns an iterator over the ICC record keys concerned by the filter.
	 */
	Iterator<Object> getIccRecordKeysIterator();


	/**
	 * Returns a String corresponding to the describing factors of the filter
	 */
	String toStringInfo();

}
