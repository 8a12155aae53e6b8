package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rm.XtbTuple;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.ValueAccessException;

/**
 * Abstract base class for node content getters managing a specific inheritance.
 *
 * Subclasses specialize the retrieval of the inherited value.
 */
abstract class NcgTerminalNode_SpecificInheritance extends NcgNodeContentGetter
{
	/**
	 * One checker shared by every subclass and instance. The count is per thread, so concurrent
	 * resolutions do not affect each other.
	 */
	private static final CyclicDependencyChecker CYCLIC_DEPENDENCY_CHECKER = new CyclicDependencyChecker();

	protected NcgTerminalNode_SpecificInheritance()
	{
	}

	/**
	 * Every nested inherited-value resolution on a thread passes through here. The depth goes up
	 * before the subclass lookup and back down after it returns.
	 */
	private final Object getInheritedValue(boolean isInternalIccValue, ICfContent aRecord, TNode thisNode)
	{
		// The record's own dataset adaptation is the instance the subclass searches in.
		CfContent instance = aRecord.getDataset().getAdaptation();
		CYCLIC_DEPENDENCY_CHECKER.incrementAndCheck(aRecord);
		Object v = getInheritedValue(isInternalIccValue, aRecord, instance, thisNode);
		CYCLIC_DEPENDENCY_CHECKER.decrement();
		return v;
	}

	/**
	 * Gets an inherited value.
	 * Subclasses must implement one of the following patterns to achieve their specific inheritance :
	 * <ul>
	 * <li>Get the inherited record via foreign keys, then its value.</li>
	 * <li>Get the inherited value in the same record.</li>
	 * </ul>
	 * 
	 * @param isInternalIccValue
	 *            internal ICC value?
	 * @param aRecordContext
	 * @param anInstance
	 *            instance
	 * @param thisNode
	 * @return value
	 */
	protected abstract Object getInheritedValue(boolean isInternalIccValue, IccContent aRecordContext, CfContent anInstance, TNode thisNode);

	/**
	 * Gets value from source record/field, deals with the case where fields can have different IccAdapter.
	 * 
	 * @param isInternalIccValue
	 * @param sourceRecord
	 * @param sourceField
	 *            source node
	 * @param thisNode
	 * @return return value
	 */
	protected final Object getValueFromSourceRecord(boolean isInternalIccValue, IccContent sourceRecord, TNode sourceField, TNode thisNode)
	{
		// External values are read from the source field as they are, with no conversion.
		if (!isInternalIccValue)
		{
			return sourceRecord.getValueForTerminalNode(false, sourceField);
		}
		// Gets internal iccValue
		if (sourceField.getIccAdapterForListElement().getClass() == thisNode.getIccAdapterForListElement().getClass())
		{
			// Avoid converting internal to external and then to internal if
			// the adapters are the same class.
			return sourceRecord.getValueForTerminalNode(true, sourceField);
		}

		// Adapters differs. Return a converted external value.
		Object externalValue = sourceRecord.getValueForTerminalNode(false, sourceField);
		// Different adapters: the source's external value is converted into this node's internal
		// form. A null external value is also passed to the adapter.
		return thisNode.getIccAdapter().convertExternalValueOrNullToInternalIccValue(externalValue);
	}

	// CF Content
	// ==========

	// Specific inheritance not supported on CF.
	@Override
	protected final Object getCfContent_OwnValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
	{
		// Dataset-level content never uses specific inheritance. All three CfContent entry points
		// throw.
		throw new ShouldNotBeCalledException("Specific inheritance not supported on adaptation instances.");
	}

	// Specific inheritance not supported on CF.
	@Override
	protected final Object getCfContent_InheritedValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
	{
		throw new ShouldNotBeCalledException("Specific inheritance not supported on adaptation instances.");
	}

	// Specific inheritance not supported on CF.
	@Override
	protected final Object getCfContent_Value(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
	{
		throw new ShouldNotBeCalledException("Specific inheritance not supported on adaptation instances.");
	}

	// CF Occurrences
	// ==========

	// Own value
	@Override
	protected final Object getCfOccurrenceDefined_OwnValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
	{
		// A missing revision is handled as the default getter does.
		CfrOccurrence revision = aContent.getRevision();
		if (revision == null)
		{
			return NcgTerminalNode_DefaultInheritance.SINGLETON.getCfOccurrenceDefined_OwnValue(isInternalIccValue, aContent, thisNode);
		}
		return revision.getRawValue(isInternalIccValue, thisNode);
	}

	// CF Occurrences:
	// Inherited value
	@Override
	protected final Object getCfOccurrenceDefined_InheritedValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
	{
		// Resolved by the subclass rule, not by walking parent occurrences.
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// Own value if != from INHERIT_VALUE, else inherited value
	@Override
	protected final Object getCfOccurrenceDefined_Value(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
	{
		Object v = getCfOccurrenceDefined_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// INHERIT_VALUE
	@Override
	protected final Object getCfOccurrenceInherited_OwnValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
	{
		return AdaptationValue.INHERIT_VALUE;
	}

	// Inherited value
	@Override
	protected final Object getCfOccurrenceInherited_InheritedValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
	{
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	@Override
	protected final Object getCfOccurrenceInherited_Value(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
	{
		// The value of an inherited occurrence ignores the inherited revision's raw value. It is
		// always recomputed by the subclass rule.
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// VALIDATION CONTEXT
	// ===================

	@Override
	public final Object getValidationContext_InheritedValue(boolean isInternalIccValue, ValidationContext aValidationContext, CfContentHolder aContentHolder, TNode thisNode)
	{	
		// Calls the subclass lookup directly, so this path is not counted by the cyclic dependency
		// checker.
		return getInheritedValue(isInternalIccValue, aValidationContext, aContentHolder.getDataset().getAdaptation(), thisNode);
	}

	// For creation
	// ==========

	// Own value if not empty
	@Override
	public final Object getContextForCreate_OwnValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
	{
		// Own value follows the default rules: an untouched field means INHERIT.
		return NcgTerminalNode_DefaultInheritance.SINGLETON.getContextForCreate_OwnValue(isInternalIccValue, aContent, thisNode);
	}

	// Inherited value
	@Override
	public final Object getContextForCreate_InheritedValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
	{
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public final Object getContextForCreate_Value(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
	{
		// Own value=INHERIT -> inherit
		// Own value, not inherit -> value
		Object v = getContextForCreate_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getContextForCreate_InheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// For modification
	// ==========

	// Own value, or the committed own value if not modified
	@Override
	public final Object getContextForUpdate_OwnValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
	{
		// Own value follows the default rules: an untouched field means the committed own value.
		return NcgTerminalNode_DefaultInheritance.SINGLETON.getContextForUpdate_OwnValue(isInternalIccValue, aContent, thisNode);
	}

	// Inherited value computed from the occurrence being updated
	@Override
	public final Object getContextForUpdate_InheritedValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
	{
		// Inheritance is computed from the stored occurrence, not from the values pending in the
		// holder.
		CfOccurrence occ = aContent.getContent().toOccurrence();
		return getInheritedValue(isInternalIccValue, occ, thisNode);
	}

	// Own value if != INHERIT_VALUE, otherwise inherited value
	@Override
	public final Object getContextForUpdate_Value(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
	{
		Object v = getContextForUpdate_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getContextForUpdate_InheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// TABLE VIEW
	// ==========

	// Own value if != INHERIT_VALUE, otherwise inherited value
	@Override
	public final Object getOcRDefined_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, TNode thisNode)
	{
		Object v = thisRevision.getRawValue(isInternalIccValue, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		// Wraps the revision as a locally defined occurrence of the viewed table so the subclass
		// can read its fields.
		CfOccurrence occ = new CfOccurrenceDefinedLocally(thisRevision, tableThatIsViewed);
		return getInheritedValue(isInternalIccValue, occ, thisNode);
	}

	@Override
	public final Object getOcRInherited_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, CfTableCache tableHoldingRevision, TNode thisNode)
	{
		// No own-value check: an inherited occurrence always goes through the subclass rule.
		CfOccurrence occ = new CfOccurrenceInherited(thisRevision, tableHoldingRevision, tableThatIsViewed);
		return getInheritedValue(isInternalIccValue, occ, thisNode);
	}

	// XtbTuple
	// ==========

	@Override
	public final Object getXtbTuple_OwnValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
	{
		return aContent.getRawValue(isInternalIccValue, thisNode);
	}

	@Override
	public final Object getXtbTuple_InheritedValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
	{
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public final Object getXtbTuple_Value(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
	{
		// Unlike the default getter, a tuple holding INHERIT_VALUE is resolved through the
		// subclass rule.
		Object v = getXtbTuple_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getInheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// A bean which checks if, per thread, the number of transitive dependencies is not bigger than a certain threshold
	private static final class CyclicDependencyChecker extends ThreadLocal<Integer>
	{
		private static final int MAX_TRANSITIVE_DEPENDENCIES = 512;

		@Override
		protected Integer initialValue()
		{
			return 0;
		}

		void incrementAndCheck(ICfContent aRecord)
		{
			int nbCalls = get().intValue();
			// With a limit of 512, 512 nested resolutions pass and the 513th throws.
			if (++nbCalls > MAX_TRANSITIVE_DEPENDENCIES)
			{
				set(initialValue());
				UserMessageRef msg = CommonMessages.get_Adaptation_Node_Ina_Error_CycleWithRecordId(aRecord);
				msg.setSeverity(Severity.ERROR);
				throw ValueAccessException.createError(msg);
			}
			set(Integer.valueOf(nbCalls));
		}

		void decrement()
		{
			// Not floored at zero; every decrement must match an earlier successful increment.
			int oldValue = get().intValue();
			Integer newValue = Integer.valueOf(oldValue - 1);
			set(newValue);
		}
	}
}
