package com.valbenia.dsl.bc.runtime.util;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;

/**
 * Internal utility service for runtime support of the data-set build-in functions.
 * 
 */
@EBXReflection
public final class DatasetHelper
{
	/**
	 * Retrieves the data-set name from the runtime object
	 * 
	 * @param dataset
	 *            data-set runtime object
	 * @return the data-set name
	 */
	public static String name(Adaptation dataset)
	{
		// This is the data-set's public reference string, not a display label.
		return dataset.toPublicReference();
	}
}
