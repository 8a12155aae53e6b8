package com.valbenia.cce.validation.constraint;

/**
 * The Class TODOValidation.
 */
public final class TODOValidation
	{
	/**
	 * Placeholder, does nothing.
	 *
	 * @param aValue the a value
	 */
	public static void lme(String aValue) {}

	/**
	 * Placeholder, does nothing.
	 *
	 * @param aValue the a value
	 */
	public static void age(String aValue) {}

	/**
	 * Placeholder, does nothing.
	 *
	 * @param aValue the a value
	 */
	public static void tre(String aValue) {}
	}
