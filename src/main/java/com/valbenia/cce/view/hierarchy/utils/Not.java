package com.valbenia.cce.view.hierarchy.utils;

/**
 * Utility class to do asserts
 *
  */
public final class Not {
	/**
	 * Returns the argument so the check can be used inline; a null argument throws a
	 * NullPointerException.
	 */
	public static <T> T Null(T obj) {
		if (obj == null) {
			throw new NullPointerException("argument is required");
		}

		return obj;
	}
}
