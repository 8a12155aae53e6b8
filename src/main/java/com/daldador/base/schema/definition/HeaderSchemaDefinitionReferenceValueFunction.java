/*
 * Derives the header reference value from the dataset's adaptation name as a string, giving an
 * empty string when the adaptation or its name is null; setup needs no configuration.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

public final class HeaderSchemaDefinitionReferenceValueFunction implements ValueFunction
{
	public final void setup(ValueFunctionContext aContext)
	{
	}

	public final Object getValue(Adaptation anAdaptation)
	{
		if (anAdaptation == null)
		{
			return "";
		}
		AdaptationName adaptationName = anAdaptation.getAdaptationName();
		if (adaptationName == null)
		{
			return "";
		}
		return adaptationName.getStringName();
	}
}
