/*
 * Supplies the value of a computed node by delegating to a ComputationRuleHolder. Own-value and
 * resolved-value variants pass their content to function.getValue; for revision occurrences the
 * content is first wrapped in an occurrence, and create holders go through getValueForCreate
 * instead. When isInternalIccValue is true, the external result is converted by the node's ICC
 * adapter. A RuntimeException during that conversion is rethrown as InvalidSchemaException naming
 * the function's class. Every inherited-value variant returns null, so a computed node never
 * reports an inherited value.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.cce.rm.XtbTuple;
import com.valbenia.schema.InvalidSchemaException;

final class NcgTerminalNode_ValueFunction extends NcgNodeContentGetter {

	/**
	 * Rule that computes the value for each content it is given; it is the only state kept by this
	 * getter.
	 */
	private final ComputationRuleHolder function;

	/**
	 * @param aNode The node for this NCG
	 * @param aFunction The function which must return the right value for each row
	 */
	protected NcgTerminalNode_ValueFunction(final TNode aNode,
			final ComputationRuleHolder aFunction) {
		super();
		// aNode is not stored; each getter receives the node again as thisNode and uses it only
		// for conversion.
		this.function = aFunction;
	}

	private Object getInheritedValue() {
		return null;
	}

	/**
	 * Shared path for every variant that holds a CfContent, including occurrences, tuples and the
	 * content of an update holder. The function always produces the external value, and conversion
	 * happens only on request.
	 */
	private Object getValueFromFunction(final boolean isInternalIccValue,
			final CfContent aContent,
			final TNode thisNode) {
		final Object externalValue = this.function.getValue(aContent);
		if (isInternalIccValue) {
			return internalizeValue(externalValue, thisNode);
		}
		return externalValue;
	}

	private Object internalizeValue(final Object externalValue,
			final TNode thisNode) {
		// A null result means no value and is returned before the adapter is reached, so a
		// function returning null never causes InvalidSchemaException.
		if (externalValue == null) {
			return null;
		}

		// Only RuntimeException is wrapped, and it is kept as the cause so that the adapter's own
		// message is not lost.
		try {
			return thisNode.getIccAdapter().convertToInternalIccValue_safe(externalValue, thisNode);
		}
		catch (RuntimeException ex) {
			throw new InvalidSchemaException(
					"The value returned by the method getValue of the class "
							+ this.function.getClass().getName()
							+ " is not valid.",
					ex);
		}
	}

	@Override
	protected Object getCfContent_OwnValue(final boolean isInternalIccValue,
			final CfContent aContent,
			final TNode thisNode) {
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	protected Object getCfContent_InheritedValue(final boolean isInternalIccValue,
			final CfContent aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	protected Object getCfContent_Value(final boolean isInternalIccValue,
			final CfContent aContent,
			final TNode thisNode) {
		// Same implementation as getCfContent_OwnValue()
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_OwnValue(final boolean isInternalIccValue,
			final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_InheritedValue(final boolean isInternalIccValue,
			final CfOccurrenceDefinedLocally aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	protected Object getCfOccurrenceDefined_Value(final boolean isInternalIccValue,
			final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		// Same implementation as getCfOccurrenceDefined_OwnValue()
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	protected Object getCfOccurrenceInherited_OwnValue(final boolean isInternalIccValue,
			final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	protected Object getCfOccurrenceInherited_InheritedValue(final boolean isInternalIccValue,
			final CfOccurrenceInherited aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	protected Object getCfOccurrenceInherited_Value(final boolean isInternalIccValue,
			final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public Object getContextForCreate_OwnValue(final boolean isInternalIccValue,
			final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		// A create holder is handed to getValueForCreate rather than getValue. Otherwise, the
		// internalization follows the same steps as getValueFromFunction.
		final Object externalValue = this.function.getValueForCreate(aContent);
		if (isInternalIccValue) {
			return internalizeValue(externalValue, thisNode);
		}
		return externalValue;
	}

	@Override
	public Object getContextForCreate_InheritedValue(final boolean isInternalIccValue,
			final CfContentHolderForCreate<?> aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	public Object getContextForCreate_Value(final boolean isInternalIccValue,
			final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		// Same implementation for value: just call getContextForCreate_OwnValue() ...
		return getContextForCreate_OwnValue(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public Object getContextForUpdate_OwnValue(final boolean isInternalIccValue,
			final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		// An update holder is unwrapped to its content, so the function sees the same kind of
		// argument as in the CfContent variants.
		return getValueFromFunction(isInternalIccValue, aContent.getContent(), thisNode);
	}

	@Override
	public Object getContextForUpdate_InheritedValue(final boolean isInternalIccValue,
			final CfContentHolderForUpdate aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	public Object getContextForUpdate_Value(final boolean isInternalIccValue,
			final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		// Same implementation as getContextForUpdate_OwnValue()
		return getValueFromFunction(isInternalIccValue, aContent.getContent(), thisNode);
	}

	@Override
	public Object getOcRDefined_Value(final boolean isInternalIccValue,
			final CfrOccurrence thisRevision,
			final CfTableCache tableThatIsViewed,
			final TNode thisNode) {
		// The revision is wrapped as a locally defined occurrence, so the function receives the
		// same type as in getCfOccurrenceDefined_Value.
		final CfOccurrence occ = new CfOccurrenceDefinedLocally(thisRevision, tableThatIsViewed);
		return getValueFromFunction(isInternalIccValue, occ, thisNode);
	}

	@Override
	public Object getOcRInherited_Value(final boolean isInternalIccValue,
			final CfrOccurrence thisRevision,
			final CfTableCache tableThatIsViewed,
			final CfTableCache tableHoldingRevision,
			final TNode thisNode) {
		// The constructor takes the holding table before the viewed table, which is the reverse of
		// this method's parameter order.
		final CfOccurrence occ = new CfOccurrenceInherited(thisRevision, tableHoldingRevision, tableThatIsViewed);
		return getValueFromFunction(isInternalIccValue, occ, thisNode);
	}

	@Override
	public Object getXtbTuple_Value(final boolean isInternalIccValue,
			final XtbTuple aContent,
			final TNode thisNode) {
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public Object getXtbTuple_OwnValue(final boolean isInternalIccValue,
			final XtbTuple aContent,
			final TNode thisNode) {
		return getValueFromFunction(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public Object getXtbTuple_InheritedValue(final boolean isInternalIccValue,
			final XtbTuple aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

}
