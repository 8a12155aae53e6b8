/*
 * Adapter for simple-typed nodes whose internal value is the external object itself, possibly
 * swapped for an equal canonical instance returned by getValueFromPool. Subclasses decide the
 * pool. Values are stored with plain Java object serialization, and read values also go through
 * the pool, so deserialized values are canonicalized in the same way as converted ones.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

abstract class IccSimpleAnyObject extends IccSimpleObject
{

	private final TNode node;

	protected IccSimpleAnyObject(final TNode aNode)
	{
		this.node=aNode;
	}

	private SimpleType getType()
	{
		// The cast assumes the node's type is a SimpleType.
		return (SimpleType) this.node.getType();
	}

	@Override
	public final Object convertToInternalIccValue(final Object aValue)
	{
		return getValueFromPool(aValue);
	}

	/**
	 * returns a value equivalent to {@code anExternalValue}; returns {@code anExternalValue} if unknown.
	 */
	protected abstract Object getValueFromPool(
			final Object anExternalValue);

	@Override
	public final Object convertToExternalValue(final Object anInternalIccValue)
	{
		return anInternalIccValue;
	}

	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext)
	{
		// The comparator is chosen by letting the factory visit the node's simple type.
		getType().accept(aFactoryContext);
	}

	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		final Type type=this.node.getType();
		// Only nodes of BigDecimal type report their string form as safe; every other type reports
		// false.
		if (type instanceof TypeBigDecimal)
			return true;
		return false;
	}

	@Override
	@SuppressFBWarnings(value = "OBJECT_DESERIALIZATION", justification = "no deserializing object provided by remote users")
	public final Object performReadValue(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Deserialized values go through the pool, just as converted values do.
		final Object internalIccValue = in.readObject();
		return getValueFromPool(internalIccValue);
	}

	@Override
	public final void performWriteValue(
			final ObjectOutput out,
			final Object object)
					throws IOException
	{
		out.writeObject(object);
	}

}
