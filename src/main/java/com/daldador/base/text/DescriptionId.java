/*
 * Interns description identifiers in a concurrent map, so each name has one shared instance. The
 * add method derives another identifier by appending text to this one's name.
 */
package com.daldador.base.text;

import java.util.concurrent.ConcurrentHashMap;

public final class DescriptionId extends PropertyId {

	private static final ConcurrentHashMap<String, DescriptionId> INSTANCES = new ConcurrentHashMap<String, DescriptionId>();
	
	private DescriptionId(String name) {
		super(name);
	}
	
	public final DescriptionId add(String extraName) {
		// Concatenates the names and then interns the result: forName("a").add("b") returns the
		// instance for "ab".
		return DescriptionId.forName(getName() + extraName);
	}
	
	public static DescriptionId forName(final String name) {
		DescriptionId descriptionId = INSTANCES.get(name);
		if (null != descriptionId) {
			return descriptionId;
		}
		descriptionId = new DescriptionId(name);
		// If another thread inserted first, its instance wins and the one just built is dropped,
		// so every caller gets the same object.
		DescriptionId descriptionIdInMap = INSTANCES.putIfAbsent(name, descriptionId);
		if (null != descriptionIdInMap) {
			return descriptionIdInMap;
		}
		return descriptionId;		
	}
	
}
