package com.valbenia.schema;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 Implement this interface to compute the value of a node.
 */
@EBXPublicAPI
public interface ValueFunction
{

	/**
	 Sets up this function.
	 */
	public void setup(ValueFunctionContext aContext);

	/**
	 This method is called to get the value
	 */
	public Object getValue(Adaptation anAdaptation);

}
