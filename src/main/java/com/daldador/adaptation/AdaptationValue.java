package com.daldador.adaptation;

import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXPublicAPI;

/**
 * Holds the marker value that sets a node to inherit.
 */
@EBXPublicAPI
public interface AdaptationValue  {
    
	/**
	 * Value used when a node is set to inherit.
	 */
	static final Object INHERIT_VALUE = VlnValueState.INHERIT;
}
