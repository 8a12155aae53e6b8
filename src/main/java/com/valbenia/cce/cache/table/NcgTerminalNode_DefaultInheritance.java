/*
 * Resolves the value of a terminal node when no specific inheritance is configured, for each kind
 * of content: datasets, locally defined and inherited occurrences, create and update holders,
 * table-view revisions and XtbTuple. Each *_Value method reads the own value first and falls back
 * to the inherited value only when the own value is the INHERIT_VALUE marker. Occurrences inherit
 * by walking up parent occurrences in getInheritedValue. Datasets and holders inherit from the
 * parent dataset's content instead. When nothing is left to inherit from, the result is either the
 * node's default or the adapter's external null value, depending on a caller flag and on whether
 * the schema module is FSM-enabled.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.cce.rm.XtbTuple;

/**
 * Implementation of {@link NcgNodeContentGetter} for terminal nodes and no specific inheritance defined.
 */
final class NcgTerminalNode_DefaultInheritance extends NcgNodeContentGetter
{
	/**
	 * Shared stateless instance; the specific-inheritance getters in this package delegate their
	 * own-value handling to it.
	 */
	protected static final NcgTerminalNode_DefaultInheritance SINGLETON = new NcgTerminalNode_DefaultInheritance();

	private NcgTerminalNode_DefaultInheritance()
	{
	}

	/**
	 * When true, a root with nothing to inherit from takes the node default instead of the
	 * adapter's external null value.
	 */
	private boolean isSchemaForcingRootToInheritFromDefaultValue(TNode aNode)
	{
		return aNode.getSchema().getModule().isFSMEnabled();
	}

	// Walks up the parent occurrences until a value other than INHERIT_VALUE is found
	private Object getInheritedValue(boolean forceRootToInheritFromSchemaDefaultValue, boolean isInternalIccValue, TNode aNode, CfOccurrence aRecord)
	{
		CfOccurrence currentRecord = aRecord;
		// Stays true only until a first parent is found, so it tells whether the record itself had
		// no parent at all.
		boolean isRoot = true;
		Object v;
		do
		{
			currentRecord = currentRecord.getParentOccurrence();
			if (currentRecord == null)
			{
				// Only a record without any parent can get the null value, and only when neither
				// the caller's flag nor the schema forces the default. A chain that runs out after
				// parents that all hold INHERIT_VALUE gets the default. Example: record, then
				// parent P holding INHERIT_VALUE, then null; isRoot is false, so the default is
				// returned.
				if (isRoot && !forceRootToInheritFromSchemaDefaultValue
					&& !isSchemaForcingRootToInheritFromDefaultValue(aNode))
				{
					return aNode.getIccAdapter().handleExternalNullValue(isInternalIccValue);
				}
				return aNode.getDefaultValue(isInternalIccValue);
			}
			isRoot = false;
			CfrOccurrence parent = (CfrOccurrence) currentRecord.getRevisionEntity();
			// An occulting parent stops the walk; its ancestors are never consulted and the
			// default value is returned.
			if (parent.isOcculting())
			{
				return aNode.getDefaultValue(isInternalIccValue);
			}
			v = parent.getRawValue(isInternalIccValue, aNode);
		}
		while (v == AdaptationValue.INHERIT_VALUE);
		return v;
	}

	// Own value of the dataset
	@Override
	protected Object getCfContent_OwnValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
	{
		return aContent.getRevisionEntity().getRawValue(thisNode);
	}

	// Inheriting from parent dataset. Not parent occurrence
	@Override
	protected Object getCfContent_InheritedValue(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
	{
		// Looks up the same content type in the parent dataset; a null result means there is no
		// parent content of that type to inherit from.
		CfContent parent = aContent.getDataset().getParent().getAdaptation(aContent.getContentType());
		if (parent == null)
		{
			if (isSchemaForcingRootToInheritFromDefaultValue(thisNode))
			{
				return thisNode.getDefaultValue(isInternalIccValue);
			}
			return thisNode.getIccAdapter().handleExternalNullValue(isInternalIccValue);
		}
		// Recurses through getCfContent_Value, so a parent that itself inherits keeps climbing
		// until a dataset with its own value or one without a parent is reached.
		return getCfContent_Value(isInternalIccValue, parent, thisNode);
	}

	// Own value if != from INHERIT_VALUE, else inherited value
	@Override
	protected Object getCfContent_Value(boolean isInternalIccValue, CfContent aContent, TNode thisNode)
	{
		Object v = getCfContent_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getCfContent_InheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// No inherited value
	@Override
	protected Object getCfOccurrenceDefined_OwnValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
	{
		CfrOccurrence revision = aContent.getRevision();
		if (null == revision)
		{
			// No revision: the default value is used
			return thisNode.getDefaultValue(isInternalIccValue);
		}
		return revision.getRawValue(isInternalIccValue, thisNode);
	}

	// Inheriting from parent occurrence if applicable
	@Override
	protected Object getCfOccurrenceDefined_InheritedValue(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
	{
		// Passes true, so even an occurrence without a parent resolves to the default rather than
		// the null value.
		return getInheritedValue(true, isInternalIccValue, thisNode, aContent);
	}

	@Override
	protected Object getCfOccurrenceDefined_Value(boolean isInternalIccValue, CfOccurrenceDefinedLocally aContent, TNode thisNode)
	{
		Object v = getCfOccurrenceDefined_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		// Passes false: a top-level occurrence whose own value is INHERIT_VALUE gets the adapter's
		// null value unless the schema forces the default.
		return getInheritedValue(false, isInternalIccValue, thisNode, aContent);
	}

	@Override
	protected Object getCfOccurrenceInherited_OwnValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
	{
		// Inherited occurrences hold no own value, so callers always fall through to the inherited
		// path.
		return AdaptationValue.INHERIT_VALUE;
	}

	@Override
	protected Object getCfOccurrenceInherited_InheritedValue(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
	{
		return getCfOccurrenceInherited_Value(isInternalIccValue, aContent, thisNode);
	}

	// Inheriting from parent occurrence depending of CfrOccurrenceInherited
	@Override
	protected Object getCfOccurrenceInherited_Value(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode)
	{
		// The revision read here belongs to the occurrence being inherited. Only if it also holds
		// INHERIT_VALUE does the walk up parent occurrences start, and the default is forced at
		// the top.
		CfrOccurrence rev = aContent.getRevisionBeingInherited();
		Object v = rev.getRawValue(isInternalIccValue, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getInheritedValue(true, isInternalIccValue, thisNode, aContent);
	}

	// Own value if not empty
	@Override
	public Object getContextForCreate_OwnValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
	{
		// Unset value express an INHERIT
		Object valueToSet = aContent.getValueToSetForTerminalNode(isInternalIccValue, thisNode);
		// For a create, UNSET means nothing was entered, and it is turned into the INHERIT state.
		if (valueToSet == VlnValueState.UNSET)
		{
			return VlnValueState.INHERIT;
		}
		return valueToSet;
	}

	// Inherited value
	@Override
	public Object getContextForCreate_InheritedValue(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
	{
		CfContent parentContent = aContent.getParentContent();
		if (parentContent == null)
		{
			// Without a parent content a create always takes the node default, whereas the update
			// path also consults the schema's FSM setting.
			return thisNode.getDefaultValue(isInternalIccValue);
		}
		return parentContent.getValueForTerminalNode(isInternalIccValue, thisNode);
	}

	@Override
	public Object getContextForCreate_Value(boolean isInternalIccValue, CfContentHolderForCreate<?> aContent, TNode thisNode)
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
	
	// Own value
	@Override
	public Object getContextForUpdate_OwnValue(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
	{
		// Unset value express "we unchanged the value, keep the computed
		// committed one"
		Object valueToSet = aContent.getValueToSetForTerminalNode(isInternalIccValue, thisNode);
		if (valueToSet == VlnValueState.UNSET)
		{
			// For an update, UNSET means the field was left unchanged, so the committed own value
			// of the content is returned.
			return aContent.getContent().getOwnValueForTerminalNode(isInternalIccValue, thisNode);
		}
		return valueToSet;
	}

	// Inherited value computed from the parent content
	@Override
	public Object getContextForUpdate_InheritedValue(boolean isInternalIccValue, CfContentHolderForUpdate aContentHolder, TNode thisNode)
	{
		// Gets the parent content
		CfContent parentContent = aContentHolder.getParentContent();
		if (parentContent == null)
		{
			if (isSchemaForcingRootToInheritFromDefaultValue(thisNode))
			{
				return thisNode.getDefaultValue(isInternalIccValue);
			}
			return thisNode.getIccAdapter().handleExternalNullValue(isInternalIccValue);
		}
		return parentContent.getValueForTerminalNode(isInternalIccValue, thisNode);
	}

	// Own value if != INHERIT_VALUE, otherwise inherited value
	@Override
	public Object getContextForUpdate_Value(boolean isInternalIccValue, CfContentHolderForUpdate aContent, TNode thisNode)
	{
		// Own value, not inherit -> value
		Object v = getContextForUpdate_OwnValue(isInternalIccValue, aContent, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		return getContextForUpdate_InheritedValue(isInternalIccValue, aContent, thisNode);
	}

	// Own value if != INHERIT_VALUE, otherwise inherited value
	@Override
	public Object getOcRDefined_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, TNode thisNode)
	{
		Object v = thisRevision.getRawValue(isInternalIccValue, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		// Wraps the revision as a record of the viewed table so the parent walk starts from it.
		// Passing false lets a root without parents return the null value.
		return getInheritedValue(false, isInternalIccValue, thisNode, thisRevision.newRecord(tableThatIsViewed));
	}

	// Own value if != INHERIT_VALUE, otherwise inherited value
	@Override
	public Object getOcRInherited_Value(boolean isInternalIccValue, CfrOccurrence thisRevision, CfTableCache tableThatIsViewed, CfTableCache tableHoldingRevision, TNode thisNode)
	{
		Object v = thisRevision.getRawValue(isInternalIccValue, thisNode);
		if (v != AdaptationValue.INHERIT_VALUE)
		{
			return v;
		}
		// The record is built in the table holding the revision rather than the viewed table, and
		// the default is forced at the top.
		return getInheritedValue(true, isInternalIccValue, thisNode, thisRevision.newRecord(tableHoldingRevision));
	}

	@Override
	public Object getXtbTuple_Value(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
	{
		// No inheritance is resolved for tuples: the raw value is returned even when it is
		// INHERIT_VALUE.
		return aContent.getRawValue(isInternalIccValue, thisNode);
	}

	@Override
	public Object getXtbTuple_OwnValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
	{
		return aContent.getRawValue(isInternalIccValue, thisNode);
	}

	@Override
	public Object getXtbTuple_InheritedValue(boolean isInternalIccValue, XtbTuple aContent, TNode thisNode)
	{
		// The inherited value of a tuple is always the node default, with no parent lookup.
		return thisNode.getDefaultValue(isInternalIccValue);
	}
}
