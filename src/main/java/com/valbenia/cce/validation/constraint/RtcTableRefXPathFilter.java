package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.adaptation.xpath.XPsLogicalPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The Class RtcTableRefXPathFilter.
 */
@EBXReflection
public final class RtcTableRefXPathFilter implements TableRefFilter
	{

	/** The tnode. */
	private TNode tnode;

	/** The raw predicate. */
	private String rawPredicate;

	/** The predicate. */
	private XPpContextualPredicate predicate;

	/** The Constant PREDICATE_PARAMETER_NAME. */
	public static final String PREDICATE_PARAMETER_NAME = "predicate";
	
	/**
	 * Field for user to set default error message.
	 */
	private String defaultErrorMessage;
	/**
	 * Field for user to set localized error messages.
	 */
	private LocalizedText errorMessages;

	/**
	 * To allow the user to pass his own UserMessageLocalized for displaying to the screen.
	 */
	private JavaBeanSpecification validationMessageSpec;
	
	/**
	 * True if the filter which has to be set is an empty filter.
	 */
	private boolean isEmptyFilterForSearch = false;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(Adaptation record, ValueContext currentContext)
		{
		// Requires setup to have built the predicate. It is resolved against the given context on
		// every call, so the result can vary with the record being validated.
		return predicate.getResolvedPredicate(currentContext).accept(record);
		}

	/**
	 * Create a resolved predicate.
	 *
	 * @param currentContext
	 *          the current context
	 * @param aDisplayPolicyOrNull
	 *          the a display policy or null
	 * @return the xpath predicate filter
	 */
	public XPathPredicateFilter createTableFilterForContext(ValueContext currentContext, DisplayPolicyImpl aDisplayPolicyOrNull)
		{
		// aDisplayPolicyOrNull may be null.
		return predicate.getResolvedPredicate(currentContext, aDisplayPolicyOrNull);
		}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setup(TableRefFilterContext aContext)
		{
		/*
		 * Gets the schema node.
		 */
		this.tnode = (TNode) aContext.getSchemaNode();

		/*
		 * Gets the table reference facet of the node.
		 */
		RtcFacetOnTableReference facetOnTableReference = (RtcFacetOnTableReference) this.tnode.getFacetOnTableReference();

		// The facet alone decides the mode. The search path never pushes user error or validation
		// messages.
		if (facetOnTableReference.isForSearch())
			{
			/*
			 * Filter for search: contextual criteria are removed from the predicate.
			 */
			setupXPathFilterForSearch(aContext);
			}
		else
			{
			setupXPathFilter(aContext);
			}
		}

	/**
	 * Setup XPath filter.
	 *
	 * @param aContext
	 *          the a context
	 */
	private void setupXPathFilter(TableRefFilterContext aContext)
		{
		/*
		 * Check the predicate is valid.
		 */
		RtcTableRefFilterContextImpl context = (RtcTableRefFilterContextImpl) aContext;
		// The flag is reset first. Every failure path below sets it back to true before returning.
		context.setFilterOutOfContext(false);

		String predicateExpression = rawPredicate;
		String resolvedPredicate = predicateExpression;
		TNode containerNode = context.getTargetTableNode();

		// This label names the failing element in the recorded errors and in the
		// forbidden-validation-search message.
		String xsdElement = "osd:tableRef/predicate";
		XPathPredicateContextSpec spec = new XPathPredicateContextSpec(containerNode, aContext, predicateExpression,
				resolvedPredicate, xsdElement);
		try
			{
			// An invalid predicate is not reported as an error. It only marks the filter out of
			// context and leaves predicate unset.
			boolean isValid = new XPathContextualPredicateChecker(spec).check();
			
			if (!isValid)
				{
				/*
				 * Register that the filter is out of context.
				 */
				context.setFilterOutOfContext(true);
				return;
				}
			}
		catch (Exception ex)
			{
			// An exception both marks the filter out of context and records an error.
			context.setFilterOutOfContext(true);
			spec.getContext().addError("Error in " + spec.getXsdElement(), ex);
			return;
			}
		// The check passed, so the spec decides whether the predicate is out of context.
		context.setFilterOutOfContext(spec.isPredicateOutOfContext());

		/*
		 * Create the contextual predicate.
		 */
		try
			{
			// On MalformedXPathPredicateException the field keeps its previous value and messages
			// are not set up.
			predicate = new XPpContextualPredicate(predicateExpression, containerNode, tnode);
			}
		catch (MalformedXPathPredicateException ex)
			{
			spec.getContext().addError("Error in " + spec.getXsdElement(), ex);
			return;
			}

		// Predicates using validation-item criteria are refused as a compilation error on this
		// node, and user messages are skipped.
		if (predicate.getPredicateSpec().hasValidationItemPredicate())
			{
		context.getCompiler().addSpecificCompilationError(tnode, CompilationMessages.get_Xpath_ValidationSearch_Forbidden(Severity.ERROR, xsdElement));
			return;
			}

		/*
		 * Push error and validation messages to definition context.
		 */
		setupValidationMessages(aContext);
		}
	
	/**
	 * Pushes the error and validation messages defined by the user to the definition context.
	 *
	 * @param context the definition context
	 */
	private void setupValidationMessages(TableRefFilterContext context)
		{
		// An empty default message is ignored rather than registered.
		if (!StringUtils.isEmpty(defaultErrorMessage))
			{
		context.addFilterErrorMessage(defaultErrorMessage);
			}
		/*
		 * Set error messages or validation message defined by the user.
		 */
		if (errorMessages != null)
			{
			// The first empty localized message records an error and stops. Locales already added
			// stay registered, and the validation message spec is not processed.
			Iterator<Locale> locales = errorMessages.getSupportedLocales().iterator();
			while (locales.hasNext())
				{
				Locale aLocale = locales.next();
				String msg = errorMessages.getMessage(aLocale);
				if (StringUtils.isEmpty(msg))
					{
		context.addError("Filter error message for locale [" + aLocale.toString() + "] cannot be empty.");
					return;
					}
		context.addFilterErrorMessage(msg, aLocale);
				}
			}
			
		// If an error message was also configured, RtcTableRefFilterContextImpl refuses this call
		// with IllegalStateException.
		if (validationMessageSpec != null)
			{
			SchemaCompiler schemaCompiler = ((TNode) context.getSchemaNode()).getSchema().getSchemaCompiler();
			// The bean must be a UserMessageLocalized; otherwise the cast fails.
			UserMessageLocalized validationMessage = (UserMessageLocalized) validationMessageSpec.createBeanAndInitializeIt(schemaCompiler);
			/*
			 * Specifies the default message id.
			 */
			UserMessageBridge.setMessageId(MessageId.forName("facetTableRef.occurrenceNotDefined"), validationMessage);
		// The id is set before the hand-off because the context stores the result of copy(), not
		// this instance.
		context.setFilterValidationMessage(validationMessage);
			}
		}
	
	/**
	 * Setup XPath filter for search.
	 *
	 * @param aContext
	 *          the a context
	 */
	private void setupXPathFilterForSearch(TableRefFilterContext aContext)
		{
		RtcTableRefFilterContextImpl context = (RtcTableRefFilterContextImpl) aContext;
		// In search mode the flag is only reset; nothing on this path sets it to true.
		context.setFilterOutOfContext(false);

		TNode targetTable = context.getTargetTableNode();
		String predicateExpression = rawPredicate;
		XPathPredicateContextSpec spec = new XPathPredicateContextSpec(targetTable, aContext, predicateExpression,
				predicateExpression, "XPath filter for search");
		RtcFacetOnTableReference facetOnTableReference = (RtcFacetOnTableReference) this.tnode.getFacetOnTableReference();
		// The contextual check runs against the node for search, while the predicate that is kept
		// is built against this.tnode.
		TNode originalNode = facetOnTableReference.getTNodeForSearch();

		/*
		 * Check whether the predicate contains contextual references.
		 */
		try
			{
			// This local deliberately reuses the field's name; the field is set only by
			// transformPredicateForSearch or by the assignment below.
			XPpContextualPredicate predicate = new XPpContextualPredicate(predicateExpression, targetTable, originalNode);
			if(predicate.isContextual())
				{
				/*
				 * Do transformation.
				 */
				transformPredicateForSearch(predicate, targetTable);
				// After the transformation, either predicate is set or isEmptyFilterForSearch is
				// true with predicate left unset.
				return;
				}
			/*
			 * Create the contextual predicate.
			 */
			this.predicate = new XPpContextualPredicate(predicateExpression, targetTable, this.tnode);
			}
		catch (MalformedXPathPredicateException ex)
			{
			// The error is recorded and predicate stays unset.
			spec.getContext().addError("Error in " + spec.getXsdElement(), ex);
			}
		}
	
	/**
	 * Gets the predicate.
	 *
	 * @return the predicate
	 */
	public String getPredicate()
		{
		return rawPredicate;
		}

	/**
	 * Sets the predicate.
	 *
	 * @param xpath
	 *          the new predicate
	 */
	@EBXInternalAPI
	public void setPredicate(String xpath)
		{
		this.rawPredicate = xpath;
		}

	/**
	 * Checks if is contextual.
	 *
	 * @return true, if is contextual
	 */
	public boolean isContextual()
		{
		// False before setup, or whenever setup could not build a predicate.
		return predicate != null && predicate.isContextual();
		}

	/**
	 * Gets the contextual predicate.
	 *
	 * @return the contextual predicate
	 */
	public XPpContextualPredicate getContextualPredicate()
		{
		return predicate;
		}

	/**
	 * To user documentation.
	 *
	 * @param userLocale
	 *          the user locale
	 * @param currentContext
	 *          the current context
	 * @return the string
	 * @throws InvalidSchemaException
	 *           the invalid schema exception
	 */
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext currentContext) throws InvalidSchemaException
		{
		// Needs the predicate built by setup. The text shows the XPath resolved for
		// currentContext.
		return DisplayPolicyFactory.getPolicyForLocale(userLocale).formatUserMessage(
				EbxMessages.get_Facet_TableRef_Filter_Predicate(predicate.getResolvedPredicate(currentContext)
						.toXPathExpression()));
		}
	
	/**
	 * Pushes error message defined by the user to the definition context. This message excludes
	 * the validation message.
	 * @param aDefaultErrorMessage An error message that will be displayed to the end user.
	 */
	public void setErrorMessage(String aDefaultErrorMessage)
		{
		// Only stored here; it is pushed to the context during non-search setup.
		this.defaultErrorMessage = aDefaultErrorMessage;
		}

	/**
	 * Pushes error message for given locale defined by the user to the definition
	 * context. This message excludes the validation message.
	 * 
	 * @param aLocale locale for error message
	 * @param anErrorMessage error message
	 */
	public void setErrorMessage(Locale aLocale, String anErrorMessage)
		{
		if (errorMessages == null)
			errorMessages = new LocalizedText();
		errorMessages.addLocaleText(aLocale, anErrorMessage);
		}
	
	/**
	 * Pushes validation message defined by the user to the definition context. This message excludes
	 * setErrorMessage.
	 * @param aSpec The validation message specification. This specification must generate
	 * an instance of {@link UserMessageLocalized}.
	 */
	public void setValidationMessage(JavaBeanSpecification aSpec)
		{
		this.validationMessageSpec = aSpec;
		}
	
	/**
	 * Transform predicate for search.
	 * <ul>
	 * <li>a predicate for search cannot contains contextual criterion.
	 * <li>this method transform the original predicate into an predicate fit to search on target path table.
	 * </ul>
	 * @param aPredicate the contextual predicate
	 * @param aTargetTable the target table node
	 */
	private void transformPredicateForSearch(XPpContextualPredicate aPredicate, TNode aTargetTable)
		{
		XPsSpec xpsPredicate = aPredicate.getPredicateSpec();
		XPsPredicateSpec xpsPredicateTransformed = (XPsPredicateSpec) transformXPsPredicate(xpsPredicate);
		if(xpsPredicateTransformed ==  null)
			{
			// Every criterion was contextual, so no search predicate exists. predicate stays unset
			// and callers must check isEmptyFilterForSearch.
			isEmptyFilterForSearch = true;
			return;
			}
		// This also replaces the spec on the passed predicate. The kept predicate is then reparsed
		// from the XPath text against this.tnode.
		aPredicate.setPredicateSpec(xpsPredicateTransformed);
		String xpath = xpsPredicateTransformed.toXPathExpression();
		this.predicate = new XPpContextualPredicate(xpath, aTargetTable, this.tnode);
		}

	/**
	 * Main entry point to transform predicate: returns null if the predicate has no non-contextual criterion.
	 * @param xpsPredicate the predicate to transform
	 * @return the transformed predicate, or null
	 */
	public XPsSpec transformXPsPredicate(XPsSpec xpsPredicate)
		{
		/*
		 * Analyse the predicate and extract the predicate root node to transform.
		 */
		XPsSpec predicateToTransform = analyseXPsPredicateToTransform(xpsPredicate);
		// Null means there is no non-contextual criterion anywhere in the tree.
		if(predicateToTransform == null)
			{
			return null;
			}
		// A non-contextual atomic predicate needs no transformation.
		if(predicateToTransform.isAtomic())
			{
			return predicateToTransform;
			}
		
		/*
		 * Do the transformation for logical predicate: remove contextual criterion or logical predicate with
		 * only one criterion contextual.
		 */
		return transformXPsPredicateLogicalPart(predicateToTransform);
		}

	/**
	 * Analyse the XPs predicate.
	 * <ul>
	 * <li>if the predicate is atomic, return it if it is not contextual, else null.
	 * <li>if the predicate root is logical, check that the predicate contains at least on non-contextual atomic component.
	 * If there is one, the logical predicate can be transformed, else return null.
	 * </ul>
	 * @param xpsPredicate the predicate to analyse
	 * @return the predicate (component) to transform. Null if there is not any predicate.
	 */
	private XPsSpec analyseXPsPredicateToTransform(XPsSpec xpsPredicate)
		{
		// For example, a lone contextual criterion X gives null, and "A and X" is returned as is
		// because A is non-contextual.
		if(xpsPredicate.isAtomic())
			{
			if(xpsPredicate.isContextual())
				{
				return null;
				}
			return xpsPredicate;
			}
		if(analyseXPsPredicateToTransform_recursively(xpsPredicate))
			{
			return xpsPredicate;
			}
		return null;
		}
	
	/**
	 * Analyse a predicate and return true if there is at least one non-contextual atomic component.
	 * If there is one, the logical predicate can be transformed.
	 * @param aPredicate the predicate to analyse
	 * @return true if there is a non-contextual atomic predicate to transform.
	 */
	private boolean analyseXPsPredicateToTransform_recursively(XPsSpec aPredicate)
		{
		if(aPredicate.isAtomic())
			{
			// Depth-first search that stops at the first non-contextual leaf. For "X and (Y or A)"
			// with only A non-contextual, the result is true once A is reached.
			return !aPredicate.isContextual();
			}
		List<XPsSpec> children = aPredicate.getChildren();
		for (XPsSpec child : children)
			{
			if(analyseXPsPredicateToTransform_recursively(child))
				{
				return true;
				}
			}
		return false;
		}

	/**
	 * Transform the predicate to be fit for search:
	 * <ul>
	 * <li>remove the contextual criterion.
	 * <li>if there is only one criterion into logical predicate, replace this logical predicate by this criterion.
	 * </ul>
	 * @param aLogicalPart the logical predicate
	 * @return the transformed predicate
	 */
	private XPsSpec transformXPsPredicateLogicalPart(XPsSpec aLogicalPart)
		{
		/*
		 * Prepare the criterion to remove and add.
		 * Children to remove: criterion atomic that are contextual.
		 * Children to add: logical predicate with one criterion and this criterion is not remove.
		 */
		List<XPsSpec> childrenToRemove = new ArrayList<>();
		List<XPsSpec> childrenToAdd = new ArrayList<>();
		// Changes are collected and applied after the loop, because editing a standard list while
		// a for-each loop walks it throws ConcurrentModificationException.
		List<XPsSpec> children = aLogicalPart.getChildren();
		for(XPsSpec child : children)
			{
			transformLogicalPartChild(child, childrenToRemove, childrenToAdd);
			}
		
		/*
		 * Remove, add the criterion in the predicate.
		 */
		removeChildren(aLogicalPart, childrenToRemove);
		// Lifted criteria are appended, so they move to the end of the parent. For "A and (B or
		// X)" with X contextual, the nested part shrinks to B, its wrapper is removed and B is
		// appended, giving "A and B".
		addChildren(aLogicalPart, childrenToAdd);
		
		/*
		 * Analyse the number of children of this logical part.
		 * If there is one children after the transformation,
		 * then replace this logical part by this child: recopy
		 * this last child as the logical part.
		 */
		return cleanupPredicateAfterTransformation(aLogicalPart);
		}

	/**
	 * Transform each child of the predicate.
	 * For each child: if it's atomic and it's contextual then add it to remove into a list.
	 * else the child is logical predicate, transform this logical predicate. It can add criterion
	 * to the list of criterion to add or remove.
	 * @param aChild the child to transform
	 * @param childrenToRemove the children to remove
	 * @param childrenToAdd the children to add
	 */
	private void transformLogicalPartChild(XPsSpec aChild, List<XPsSpec> childrenToRemove, List<XPsSpec> childrenToAdd)
		{
		if(aChild.isAtomic())
			{
			/*
			 * Add child to remove.
			 */
			if(aChild.isContextual())
				{
				childrenToRemove.add(aChild);
				}
			return;
			}
		
		XPsLogicalPredicateSpec logicalSpec = (XPsLogicalPredicateSpec) aChild;
		
		/*
		 * Transform the nested logical predicate.
		 */
		XPsSpec childTransformed = transformXPsPredicateLogicalPart(logicalSpec);
		// The NOT node is transformed in place but is never removed or replaced by its operand,
		// even if its operand was removed.
		if(logicalSpec.isNotOperator())
			{
			/*
			 * NOT is specific.
			 */
			return;
			}
		// A nested part left with no children is dropped. A part collapsed to one atomic criterion
		// also has no children, so its wrapper is dropped too.
		if(childTransformed.getChildren().size() == 0)
			{
			childrenToRemove.add(aChild);
			}
		// That single criterion takes the wrapper's place in this parent.
		if(childTransformed.isAtomic())
			{
			/*
			 * Lift this atomic predicate to the parent predicate.
			 */
			childrenToAdd.add(childTransformed);
			}
		}

	/**
	 * Removes the children.
	 *
	 * @param aParent the a parent
	 * @param childrenToRemove the children to remove
	 */
	private void removeChildren(XPsSpec aParent, List<XPsSpec> childrenToRemove)
		{
		List<XPsSpec> children = aParent.getChildren();
		for (XPsSpec xps : childrenToRemove)
			{
			children.remove(xps);
			}
		}

	/**
	 * Adds the children.
	 *
	 * @param aParent the a parent
	 * @param childrenToAdd the children to add
	 */
	private void addChildren(XPsSpec aParent, List<XPsSpec> childrenToAdd)
		{
		for (XPsSpec xps : childrenToAdd)
			{
			aParent.addChild(xps);
			}
		}

	/**
	 * Cleanup predicate after transformation.
	 *
	 * @param xpsPredicate the xps predicate
	 * @return the xps spec
	 */
	private XPsSpec cleanupPredicateAfterTransformation(XPsSpec xpsPredicate)
		{
		XPsSpec predicateAfter = xpsPredicate;
		List<XPsSpec> children = xpsPredicate.getChildren();
		int numberOfChildren = children.size();
		// Only exactly one child collapses the node. With zero children the empty logical node is
		// returned unchanged.
		if(numberOfChildren == 1)
			{
			/*
			 * Get the last component and replace the predicate by this component.
			 */
			XPsSpec lastChild = null;
			// The list has exactly one element here, so this picks that element.
			for (XPsSpec xps : children)
				{
				lastChild = xps;
				}
			predicateAfter = lastChild;
			}
		return predicateAfter;
		}

	/**
	 * Checks if is empty filter for search.
	 *
	 * @return true, if is empty filter for search
	 */
	protected boolean isEmptyFilterForSearch()
		{
		// True only when search setup removed every criterion, in which case no predicate was
		// built.
		return isEmptyFilterForSearch;
		}
	}
