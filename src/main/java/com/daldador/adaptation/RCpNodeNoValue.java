package com.daldador.adaptation;

/**
 * A comparator representing a node that has no value, neither at the node, nor at its child level.
 */
final class RCpNodeNoValue extends RCpNodeAtomic
{
	/**
	 * The instance holds no state, so one shared instance with a fixed raw ascending spec serves
	 * all such nodes.
	 */
	protected final static RCpNodeNoValue SINGLETON=new RCpNodeNoValue();
	
	private RCpNodeNoValue()
	{
		super(RcpAtomicOrderingSpec.RAW_ASCENDING);
	}
	
	@Override
	protected int compareBasicDefinedValues(Object v1,Object v2)
	{
		// Compare and equality both throw, so callers have to check hasNoValue() before using this
		// comparator.
		throw getException();
	}

	@Override
	public boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		throw getException();
	}

	/**
	 * A new exception is created on each call.
	 */
	private RuntimeException getException()
	{
		return
			new UnsupportedOperationException(
 "Not supported, this node does not have a value (it is neither 'terminal value', nor 'terminal value descendant').");
	}
	
	@Override
	protected boolean hasNoValue()
	{
		return true;
	}
}
