/*
 * Validates the value of one schema node against the node's compiled facet plan, and chooses a
 * path from the node's maximum occurrences. A single value takes a null path or a non-null path. A
 * list is cast, checked for cardinality and uniqueness, and then each non-null element is checked.
 * The constructor fixes three things: the facet plan for the validation mode, a flag saying
 * whether blocking validation rests only on database-mapped facets, and one sub-validator per
 * child node, which checkOccurrence runs against the value cast to a complex array. Each facet
 * check first asks its context whether it is needed, and swallows only the exception PvrBridge
 * reports as too many messages.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.icc.IccComplexHelper;
import com.valbenia.cce.icc.IccListHelper;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnList;
import com.valbenia.cce.validation.constraint.TNodeFacets;
import com.valbenia.i18n.CompilationMessages;

import java.util.List;

/**
 * Validator for {@link TNode}.
 * <p>The validation may differ, whether the node is a terminal or structure node.
 * See specific implementations, for detailed information.
 * </p>
 *
 */
public abstract class VFrValidator_TNode extends VFrValidator
{
	private final TNode tnode;
	/**
	 * Null when the node has no children; otherwise indexed like the node's children.
	 */
	private final VFrValidator_UnderTerminalValue[] subvalidators;

	/**
	 * Copied from the node at construction. A maximum of 0 disables every check, 1 selects the
	 * single-value path, and any other value selects the list path.
	 */
	private final int minOccurs;
	private final int maxOccurs;

	/**
	 * Computed for this validator's mode; its order is the order in which checkOccurrenceFacets
	 * and checkUniquenessConstraintOnList visit facets.
	 */
	private final RtcFacet[] facetsValidationPlan;
	
	private final boolean isBlockingOnlyBecauseOfDatabaseMappedMode;
	
	/**
	 * The plan must be assigned before computeIsBlockingOnlyBecauseOfDatabaseMappedMode runs,
	 * because that method iterates it; getValidationMode() is usable here because super has
	 * already received the mode.
	 */
	protected VFrValidator_TNode(TNode tnode, TNode tnodeTerminal, SchemaCompiler aCompiler, VFrValidatorMode aValidationMode)
	{
		super(tnode, aValidationMode);
		this.tnode = tnode;
		this.facetsValidationPlan = tnode.getFacetsValidationPlan().computeFacetsForPerValueValidator(getValidationMode());
		this.isBlockingOnlyBecauseOfDatabaseMappedMode = computeIsBlockingOnlyBecauseOfDatabaseMappedMode(aValidationMode);
		this.subvalidators = computeSubValidators(tnodeTerminal, aCompiler);
		this.minOccurs = this.tnode.getMinOccurs();
		this.maxOccurs = this.tnode.getMaxOccurs();
	}

	private final boolean computeIsBlockingOnlyBecauseOfDatabaseMappedMode(VFrValidatorMode aValidationMode)
	{
		// Non-blocking modes never set the flag.
		if (!aValidationMode.isBlockingValidation())
		{
			return false;
		}
		// In blocking mode, an empty plan skips the loop and yields true.
		for (RtcFacet facet: this.facetsValidationPlan)
		{
			if (!facet.isBlockingOnlyBecauseOfDatabaseMappedMode())
			{
				return false;
			}
		}
		return true;
	}
	
	protected final boolean isBlockingOnlyBecauseOfDatabaseMappedMode()
	{
		return this.isBlockingOnlyBecauseOfDatabaseMappedMode;
	}

	private final VFrValidator_UnderTerminalValue[] computeSubValidators(TNode tnodeTerminal, SchemaCompiler aCompiler)
	{
		final TNodeChild[] children = tnode.getChildren();
		if (children.length == 0)
		{
			return null;
		}
		final VFrValidator_UnderTerminalValue[] subs =  new VFrValidator_UnderTerminalValue[children.length];
		for (int i = 0; i < children.length; i++)
		{
			final TNodeChild child = children[i];
			// A child with a computed terminal value reports a compilation error against this node
			// and ends the loop, so later children get no sub-validator.
			if (child.isTerminalValueComputed())
			{
				aCompiler.addSpecificCompilationError(this.tnode, "A function cannot be specified under a terminal value.");
				break;
			}
			// For terminal subclasses the terminal node passed down is this validator's own node.
			subs[i] = new VFrValidator_UnderTerminalValue(child, tnodeTerminal, aCompiler, getValidationMode());
		}
		return subs;
	}
	
	/**
	 * Returns the {@link TNode} on which this validator is to operate.
	 * @return a non <code>null</code> {@link TNode}
	 */
	protected final TNode getTNode()
	{
		return this.tnode;
	}


	/**
	 * Checks the value of the node, either as a single value or as a list, depending on its maximum occurrences.
	 */
	protected final void checkInstance(CfContent aContent, Object internalIccValue, VcvOnTNode tnodeContext) throws UnavailableContentError
	{
		final TNode tnode = getTNode();

		if (this.maxOccurs == 1)
		{
			// On the single-value path the node decides what counts as null, not a plain null
			// test.
			if (tnode.considerValueAsNull(internalIccValue))
			{
				checkInstanceSingle_ValueIsNull(this.minOccurs, tnodeContext, aContent);
			}
			else
			{
				checkInstanceSingle_ValueIsNotNull(aContent, this.minOccurs, internalIccValue, tnodeContext);
			}
		}
		else if (this.maxOccurs == 0)
		{
			// A node allowed zero occurrences gets no check at all, not even null handling.
			return;
		}
		else
		{
			// On the list path only a real null counts as absent; the cardinality facets then
			// receive a null list.
			if (internalIccValue == null)
			{
				checkCardinalityForMultiple(null, tnodeContext);
			}
			else
			{
				checkInstanceMultiple_ValueIsNotNull(aContent, internalIccValue, tnodeContext);
			}
		}
	}

	private final void checkInstanceSingle_ValueIsNull(final int minOccurs,
			final VcvOnTNode aContext,
			final CfContent aContent)
	{
		// Null facets run even for optional nodes; minOccurs only gates the mandatory-field facet
		// below.
		if (avoidCheckNull(aContent))
		{
			return;
		}
		if (getValidationMode().isStructuralValidation())
		{
			return;
		}
		// Blocking and structural modes never report missing values.
		if (getValidationMode().isBlockingValidation())
		{
			return;
		}
		if (!aContext.getContextForDataset().isDatasetActivated())
		{
			return;
		}
		final TNodeFacets facetsValidationPlan = this.tnode.getFacetsValidationPlan();
		final List<RtcFacet> facets = facetsValidationPlan.getFacetsOnNull();
		for (RtcFacet facetOnNull: facets)
		{
			final VcvOnFacet contextForFacet = aContext.getContextForFacet(facetOnNull);
			final boolean needToCheckFacet = contextForFacet.needToCheckFacet(this);
			try
			{
				if (needToCheckFacet)
				{
					contextForFacet.checkNull();
				}
			}
			catch (RuntimeException ex)

			{
				// Swallowing the too-many-messages exception lets the remaining null facets still
				// run; any other runtime exception is rethrown.
				if (!PvrBridge.isTooManyMessagesException(ex))
				{
					ExceptionUtils.rethrowException(ex);
				}	
			}
		}

		// An optional node has no mandatory-field check.
		if (minOccurs == 0)
		{
			return;
		}
		if (getSchema().getValidationProperties().isDisableMinOccursCheck())
		{
			return;
		}

		final RtcFacet facetOnMandatoryField = facetsValidationPlan.getFacetOnMandatoryField();
		final VcvOnFacet contextForFacet = aContext.getContextForFacet(facetOnMandatoryField);
		final boolean needToCheckFacet = contextForFacet.needToCheckFacet(this);
		try
		{
			if (needToCheckFacet)
			{
				contextForFacet.checkFacet(null, this);
			}
		}
		catch (RuntimeException ex)

		{
			if (!PvrBridge.isTooManyMessagesException(ex))
			{
				ExceptionUtils.rethrowException(ex);
			}	
		}
	}

	/**
	 * A primary key under transient or user-input validation skips the null check exactly when it
	 * is auto-incremented, whatever the later rules say. Outside user-input mode nothing else
	 * skips. Under user input, content held by a search holder always skips. Otherwise the node's
	 * check-null-input flag decides: for example, a non-key node with that flag false is skipped.
	 */
	private final boolean avoidCheckNull(CfContent aContent)
	{
		if (this.tnode.isPrimaryKey() && (getValidationMode().isValidationOnTransientContent() || getValidationMode().isUserInputsValidation()))
		{
			return tnode.isAutoIncrement();
		}
		if (!getValidationMode().isUserInputsValidation())
		{
			return false;
		}
		if (aContent != null && aContent instanceof CfOccurrenceOnContentHolder)
		{
			final CfContentHolder holder = ((CfOccurrenceOnContentHolder) aContent).getContentHolder();
			if (holder.isForSearch())
			{
				return true;
			}
		}
		return !this.tnode.isCheckNullInput();
	}

	private final void checkInstanceSingle_ValueIsNotNull(final CfContent aContent,
			final int minOccurs,
			Object internalIccValue,
			VcvOnTNode aContext) throws OCompilationError, UnavailableContentError

	{
		checkOccurrence(aContent, internalIccValue, aContext);
	}

	private final void checkInstanceMultiple_ValueIsNotNull(final CfContent aContent,
			Object internalIccValue,
			VcvOnTNode tnodeContext) throws UnavailableContentError
	{
		List<Object> elements;
		try
		{
			// A value that is not a list produces one error message with the formatted maximum
			// occurrences, and no further list checks run.
			elements = IccListHelper.castToExpectedType(internalIccValue);
		}
		catch (ClassCastException ex)
		{
			tnodeContext.addMessage(CompilationMessages.get_Type_Value_InstanceNotList(Severity.ERROR, XsFormats.SINGLETON.formatMaxOccursValue(this.maxOccurs)), ex);
			return;
		}

		// Cardinality and uniqueness see the whole list, including null elements, before any
		// element is checked on its own.
		checkCardinalityForMultiple(elements, tnodeContext);
		checkUniquenessConstraintOnList(elements, tnodeContext);

		for (int index =0; index<elements.size(); index++)
		{
			Object element = elements.get(index);
			// Null elements are skipped, but the index still counts them, so position contexts
			// match list positions: for [a, null, b] positions 0 and 2 are checked.
			if (element != null)
			{
				final VcvOnListOccurrence contextForPosition = tnodeContext.getContextForPosition(index, getTNode());
				checkOccurrence(aContent, element, contextForPosition);

			}
		}
	}

	private final void checkCardinalityForMultiple(List<Object> aList, VcvOnTNode tnodeContext)
	{
		// Same skip rules as the null path: structural mode, blocking mode, or a schema that
		// disables min-occurs checks.
		if (getValidationMode().isStructuralValidation())
		{
			return;
		}
		if (getValidationMode().isBlockingValidation())
		{
			return;
		}
		if (getSchema().getValidationProperties().isDisableMinOccursCheck())
		{
			return;
		}
		final TNodeFacets tNodeFacets = this.tnode.getFacetsValidationPlan();
		{
			final RtcFacet facetOnMinOccurs = tNodeFacets.getFacetMinOccurs();
			// Either cardinality facet may be absent, and each runs independently of the other.
			if (facetOnMinOccurs != null)
			{
				checkFacet(aList, facetOnMinOccurs, tnodeContext);
			}
		}
		{
			final RtcFacet facetOnMaxOccurs = tNodeFacets.getFacetMaxOccurs();
			if (facetOnMaxOccurs != null)
			{
				checkFacet(aList, facetOnMaxOccurs, tnodeContext);
			}
		}
		

	}
	
	private final void checkUniquenessConstraintOnList(List<Object> aList, VcvOnTNode tnodeContext)
	{
		// Unlike cardinality, uniqueness still runs in blocking mode; only structural validation
		// skips it.
		if (getValidationMode().isStructuralValidation())
		{
			return;
		}
		for (int i = 0; i<this.facetsValidationPlan.length; i++)
		{
			final RtcFacet facet = this.facetsValidationPlan[i];
			if (facet instanceof RtcFacetUniqueOnList)
			{
				checkFacet(aList, facet, tnodeContext);
			}
		}

	}

	/**
	 * Shared helper used by the cardinality and uniqueness checks; it asks the facet context first
	 * and keeps going past the too-many-messages exception.
	 */
	private final void checkFacet(Object internalIccValue, RtcFacet aFacet, VcvOnTNode tnodeContext)
	{
		final VcvOnFacet facetContext = tnodeContext.getContextForFacet(aFacet);

		final boolean needToCheckFacet = facetContext.needToCheckFacet(this);
		if (!needToCheckFacet)	
		{
			return;
		}
		try
		{
			facetContext.checkFacet(internalIccValue, this);

		}
		catch (RuntimeException ex)
		{
			if (!PvrBridge.isTooManyMessagesException(ex))
			{
				ExceptionUtils.rethrowException(ex);
			}	
		}
	}
	
	private Schema getSchema()
	{
		return getTNode().getSchema();
	}

	/**
	 * Accepts both a node context and a list-position context, so single values and list elements
	 * share this path; value facets run before sub-validators.
	 */
	private final void checkOccurrence(CfContent aContent,
			Object internalIccValue,
			final VciContext.VciContextTNodeAware tnodeContext) throws OCompilationError, UnavailableContentError

	{
		checkOccurrenceFacets(internalIccValue, tnodeContext);
		final VFrValidator_UnderTerminalValue[] validators = this.subvalidators;
		if (validators != null)
		{
			// Sub-validators read their values from the occurrence cast as a complex array, handed
			// to each in turn.
			final Object[] internalIccForComplex = IccComplexHelper.castToExpectedType(internalIccValue);
			for (int i = 0; i<validators.length; i++)
			{
				final VFrValidator_UnderTerminalValue validator = validators[i];
				validator.checkFromContainer(aContent, internalIccForComplex, tnodeContext);
			}
		}
	}

	private final void checkOccurrenceFacets(final Object internalIccValue,
			final VciContext.VciContextTNodeAware contentContext)
	{
		// An empty plan returns before any node context is requested.
		if (this.facetsValidationPlan.length == 0)
		{
			return;
		}
		boolean isExternalValueUnset = true;
		Object externalValue = null;
		final VcvOnTNode tnodeContext = contentContext.getContextForTNode(getTNode());
		for (int i = 0; i<this.facetsValidationPlan.length; i++)
		{
			final RtcFacet facet = this.facetsValidationPlan[i];
			// These four kinds are handled by the null, cardinality and uniqueness paths, so they
			// are skipped here.
			if (facet.isFacetOnMandatoryField() || facet.isFacetMinOccurs() || facet.isFacetMaxOccurs() || facet.isFacetUniqueOnList())
			{
				continue;
			}
			final VcvOnFacet facetContext = tnodeContext.getContextForFacet(facet);

			final boolean needToCheckFacet = facetContext.needToCheckFacet(this);
			if (!needToCheckFacet)
			{
				continue;
			}
			try
			{
				if (facet.isWorkingOnInternalIccValue())
				{
					facetContext.checkFacet(internalIccValue, this);
				}
				else
				{
					// The external value is converted lazily, at most once per call, and reused.
					// For a plan [internal A, external B, external C], one conversion happens
					// before B and C reuses it. If no external facet needs checking, no conversion
					// happens.
					if (isExternalValueUnset)
					{
						externalValue = getTNode().getIccAdapterForListElement().convertToExternalValue(internalIccValue);
						isExternalValueUnset = false;
					}
					
					facetContext.checkFacet(externalValue, this);
				}
			}
			catch (RuntimeException ex)
			{
				if (!PvrBridge.isTooManyMessagesException(ex))
				{
					ExceptionUtils.rethrowException(ex);
				}					
			}
		}
	}
	
	/**
	 * Identifies the validator in logs by its node's id and hash code.
	 */
	@Override
	public final String toString()
	{
		return new OToString(this)
				.appendItem(getTNode().toStringId())
				.finishWithHashCode();

	}
	/**
	 * Performs a full check of the value passed as parameter.
	 *
	 * @param aContent : the content holding the value
	 * @param aContext : the validation context
	 * @exception UnavailableContentError if the content has become unavailable during the check.
	 */
	public abstract void checkDirectly(CfContent aContent, VciContext.VciForContent aContext) throws UnavailableContentError;
}
