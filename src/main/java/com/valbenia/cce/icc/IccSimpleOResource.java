/*
 * Adapter that stores a resource internally as the String from formatResource and rebuilds it with
 * OResource.parseResource. Its comparator comes from the node's simple type. It reports a safe
 * string form only for BigDecimal-typed nodes, and it returns deserialized values exactly as read,
 * without any pooling.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class IccSimpleOResource extends IccSimpleObject
{

	private final TNode node;

	protected IccSimpleOResource(final TNode aNode)
	{
		this.node=aNode;
	}

	@Override
	public Object convertToInternalIccValue(final Object aValue)
	{
		return ((OResource) aValue).formatResource();
	}

	@Override
	public Object convertToExternalValue(final Object anInternalIccValue)
	{
		return OResource.parseResource((String) anInternalIccValue);
	}

	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext)
	{
		getType().accept(aFactoryContext);
	}

	private SimpleType getType()
	{
		// The cast assumes the node's type is a SimpleType.
		return (SimpleType) this.node.getType();
	}

	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		final Type type=this.node.getType();
		if (type instanceof TypeBigDecimal)
			return true;
		return false;
	}

	@Override
	@SuppressFBWarnings(value = "OBJECT_DESERIALIZATION", justification = "no deserializing object provided by remote users")
	public final Object performReadValue(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		final Object internalIccValue = in.readObject();
		return internalIccValue; // We do not use the pool.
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
