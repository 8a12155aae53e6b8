/*
 * Gives a table-reference filter, during schema compilation, a place to record its custom messages
 * and a search predicate, tied to the referenced target table node. A filter may record either
 * error-message text (a default text and/or per-locale texts) or one validation message, but not
 * both: once either kind is set, the setter for the other kind throws IllegalStateException.
 * getFilterValidationMessage returns whichever kind was recorded. setFilterForSearch checks an
 * XPath predicate against the target table and stores it on the facet definition only if it is
 * valid and has no contextual criterion.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.schema.TableRefFilterContext;

import java.util.Locale;

/**
 * The Class RtcTableRefFilterContextImpl.
 */
final class RtcTableRefFilterContextImpl extends RtcConstraintContextAbstractImpl implements TableRefFilterContext
	{

	/** The target table node. */
	private final TNode   targetTable;

	/** The error message. */
	private UserMessageLocalized errorMessage;

	/** The validation message. */
	private UserMessageLocalized validationMessage;

	/**
	 * Instantiates a new RTC table ref filter context impl.
	 *
	 * @param facet
	 *          the facet
	 * @param tnode
	 *          the tnode
	 * @param targetTable
	 *          the target table
	 * @param aCompiler
	 *          the a compiler
	 */
	protected RtcTableRefFilterContextImpl(RtcFacet facet, TNode tnode, TNode targetTable, SchemaCompiler aCompiler)
		{
		super(facet, tnode, aCompiler);

		this.targetTable = targetTable;
		}

	/**
	 * Gets the target table node.
	 *
	 * @return the target table node
	 */
	protected TNode getTargetTableNode()
		{
		return this.targetTable;
		}

	@Override
	public void addFilterErrorMessage(String aDefaultErrorMessage)
		{
		if (validationMessage != null)
			throw new IllegalStateException("A validation message has already been defined.");
		// The error message is created once, with a fixed message id, so a default text and later
		// per-locale texts all go into the same message object.
		if (errorMessage == null)
			errorMessage = UserMessageBridge.createUserMessageLocalized(MessageId.forName("facetTableRef.occurrenceNotDefined"));

		errorMessage.setMessage(aDefaultErrorMessage);
		}

	@Override
	public void addFilterErrorMessage(String aLocalizedErrorMessage, Locale aLocale)
		{
		if (validationMessage != null)
			throw new IllegalStateException("A validation message has already been defined.");
		if (errorMessage == null)
			errorMessage = UserMessageBridge.createUserMessageLocalized(MessageId.forName("facetTableRef.occurrenceNotDefined"));
		errorMessage.setMessage(aLocale, aLocalizedErrorMessage);
		}

	@Override
	public void setFilterValidationMessage(UserMessageLocalized aUserMessage)
		{
		if (errorMessage != null)
			throw new IllegalStateException("An error message has already been defined.");
		// A second validation message is also refused, so at most one is ever kept.
		if (validationMessage != null)
			throw new IllegalStateException("An validation message has already been defined.");
		if (aUserMessage == null)
			throw new IllegalArgumentException("Specified message cannot be null.");
		validationMessage = aUserMessage.copy();
		}

	/**
	 * Gets the filter validation message.
	 *
	 * @return the filter validation message
	 */
	public UserMessageLocalized getFilterValidationMessage()
		{
		// The error message wins when present; returns null when the filter set neither kind.
		return errorMessage != null ? errorMessage : validationMessage;
		}
	
	@Override
	public void setFilterForSearch(String anXPathPredicate)
		{
		// Null or empty input is rejected before any node or facet lookup.
		if(StringUtils.isEmpty(anXPathPredicate))
			{
			throw new IllegalArgumentException("An XPath predicate must be specified.");
			}
		
		/*
		 * Check predicate is valid.
		 */
		TNode containerNode = getTargetTableNode();
		String predicateExpression = anXPathPredicate;
		String resolvedPredicate = predicateExpression;
		
		// These casts assume the node's table-reference facet is an RtcFacetOnTableReference; the
		// bean class name found here only labels the error texts.
		RtcFacetOnTableReference facetOnTableReference = (RtcFacetOnTableReference) this.getTNode().getFacetOnTableReference();
		FacetOnTableReference facetDefinition = facetOnTableReference.getFacetOnTableReference();
		JavaBeanSpecification filterSpec = facetDefinition.getFilterSpec();
		String filterClassName = filterSpec.getBeanClassName();
		
		// No substitution is made, so the checked expression and its resolved form are the same
		// string.
		XPathPredicateContextSpec spec = new XPathPredicateContextSpec(containerNode, this, predicateExpression,
				resolvedPredicate, "XPath filter for search set by [" + filterClassName + "]");
		String errorMessage = "XPath filter for search set by [" + filterClassName + "] is invalid.";

		try
			{
			boolean isValid = new XPathContextualPredicateChecker(spec).check();
			
			if (!isValid)
				{
				throw new IllegalArgumentException(errorMessage);
				}
			
			/*
			 * Check that the predicate does not contain any contextual references.
			 */
			XPpContextualPredicate xPpContextualPredicate = new XPpContextualPredicate(predicateExpression, containerNode, getTNode());
			// Built against this context's own node, so a reference back to the current record
			// makes the predicate contextual and it is rejected.
			if(xPpContextualPredicate.isContextual())
				{
				throw new IllegalArgumentException("XPath predicate cannot contain contextual criterion.");
				}
			}
		catch (Exception ex)
			{
			// This also catches the exceptions thrown above for an invalid or contextual
			// predicate, so callers always get the generic "is invalid" text, with the specific
			// reason kept as the cause.
			throw new IllegalArgumentException(errorMessage, ex);
			}
		
		// Reached only after both checks pass, so the facet definition never receives a predicate
		// that failed them.
		FacetBridge.setXPathTableRefFilterForSearch(anXPathPredicate, facetDefinition);
		}
	}
