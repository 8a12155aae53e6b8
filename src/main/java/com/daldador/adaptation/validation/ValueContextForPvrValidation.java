/*
 * Declares a single lookup that returns the dataspace for a home key.
 */
package com.daldador.adaptation.validation;

import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;

public interface ValueContextForPvrValidation
{
	DspDataspace getHome(HomeKey aHomeKey);
}
