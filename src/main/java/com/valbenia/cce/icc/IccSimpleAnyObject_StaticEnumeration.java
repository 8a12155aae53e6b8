/*
 * Canonicalizes values against a fixed map given at construction. A value found in the map is
 * replaced by the map's entry, so equal enumeration values share one instance, while values not in
 * the map pass through unchanged.
 */
package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNode;

import java.util.Map;

final class IccSimpleAnyObject_StaticEnumeration extends IccSimpleAnyObject
{

	private final Map<Object,Object> values;

	protected IccSimpleAnyObject_StaticEnumeration(final Map<Object,Object> valuesAsStaticallyDefined, final TNode aNode)
	{
		super(aNode);
		this.values = valuesAsStaticallyDefined;
	}

	@Override
	public Object getValueFromPool(
			final Object anExternalValue)
	{
		// A key whose entry is null is treated the same as a missing key.
		final Object valueInEnumeration = this.values.get(anExternalValue);
		if (valueInEnumeration!=null)
			return valueInEnumeration; // else: too bad, we do not know that enumeration value ^_^
		return anExternalValue;
	}

}
