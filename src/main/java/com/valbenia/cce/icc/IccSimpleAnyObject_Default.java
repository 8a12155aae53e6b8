/*
 * Pool-free variant: getValueFromPool returns its argument unchanged, so internal, external and
 * deserialized values are the same object.
 */
package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNode;

final class IccSimpleAnyObject_Default extends IccSimpleAnyObject
{

	protected IccSimpleAnyObject_Default(final TNode aNode)
	{
		super(aNode);
	}

	@Override
	protected Object getValueFromPool(final Object value)
	{
		return value;
	}

}
