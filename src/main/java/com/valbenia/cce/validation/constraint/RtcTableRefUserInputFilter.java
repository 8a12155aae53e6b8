package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhanced;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.DisplayPolicyOnSession;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;

/**
 * The Class RtcTableRefUserInputFilter.
 */
final class RtcTableRefUserInputFilter implements AdaptationFilter
	{

	/** The user input. */
	private final String                userInput;
	
	/** The table ref. */
	private final RtcTableRef           tableRef;
	
	/** The filter operator string. */
	private final XPpAtomicStringEnhanced filterOperatorString;
	
	/** The display policy. */
	private final DisplayPolicyImpl     displayPolicy;
	
	/** The value context. */
	private final ValueContextOnCfContent valueContext;
	
	/**
	 * An expression for pre-calculted a localized label. Useful when there are many records to analysed.
	 * <br/>
	 * Null if it cannot be precalculated.
	 */
	private final UILabelRendererExpression precalculatedRendererExpression;
	
	/**
	 * Instantiates a new RTC table ref user input filter.
	 *
	 * @param aContext
	 *          the a context
	 * @param aNode
	 *          the a node
	 * @param aTableRef
	 *          the a table ref
	 * @param aUserInput
	 *          the a user input
	 * @param aDisplayPolicy
	 *          the display policy
	 */
	RtcTableRefUserInputFilter(ValueContext aContext, TNode aNode, RtcFacetOnTableReference aTableRef, String aUserInput,
			DisplayPolicyImpl aDisplayPolicy)
		{
		super();
		
		this.userInput = aUserInput;
		this.tableRef = aTableRef.getTableRefExec();
		this.displayPolicy = aDisplayPolicy;

		Adaptation instance;
    // For a validation context the IfAny accessor is used, so instance may be null here.
    if (aContext instanceof ValidationContext)
      {
      instance = ((ValidationContext) aContext).getAdaptationInstanceIfAny();
      }
    else
      {
      instance = aContext.getAdaptationInstance();
      }
		
		/*
		 * Parse the user input and construct a text search predicate.
		 */
		SearchFilterContext searchFilterContext = new SearchFilterContext(instance, displayPolicy, displayPolicy.getDefaultLocale(),
				false);
		// Parsed once per filter and reused for every record passed to accept.
		this.filterOperatorString = XPathPredicateFactory.createStringEnhancedTextSearch(aNode, aUserInput, searchFilterContext);
		
		// One value context is shared by all accept calls, which reset its current record each
		// time. Concurrent calls on the same filter would therefore interfere.
		this.valueContext = new ValueContextOnCfContent();
		
		/*
		 * Precalculate the label renderer expression, to be used afterwards during user input filtering.
		 */
		if (!(displayPolicy instanceof DisplayPolicyOnSession))
			{
			this.precalculatedRendererExpression = null;
			return;
			}
		
		/*
		 * Get the referenced table.
		 */
		AdaptationTable table = aTableRef.getTable(aContext);

		/*
		 * Get label renderers to precalculate them.
		 */
		UILabelRenderers renderers = aTableRef.getDisplay_UILabelRenderers();
		// Precalculation needs renderers, and none of them may be a specific label renderer.
		if (renderers != null && !renderers.isSpecificLabelRenderer())
			{
			TNode[] displayed = aTableRef.getDisplayedFields(displayPolicy.getDefaultLocale());
			// Without displayed fields nothing is precalculated, and accept uses the per-record
			// fallback.
			if (displayed == null)
				{
				this.precalculatedRendererExpression = null;
				return;
				}
			/*
			 * Import the label renderer for the table.
			 */
			UILabelRendererExpression preferredExpression = displayPolicy.getPreferredUILabelRendererExpression(
					((TNode) table.getContainerAdaptation().getSchemaNode()).getSchema(), renderers);
			// The preferred expression is copied onto the referenced table's container adaptation
			// and occurrence root node, so labels resolve against that table.
			UILabelRendererExpression importedExpression = preferredExpression.copyLabelRendererExpression(table
					.getContainerAdaptation(), (TNode) table.getTableOccurrenceRootNode(), preferredExpression);

			this.precalculatedRendererExpression = importedExpression;
			return;
			}

		/*
		 * There are no renderers or there is a specific label renderer: nothing to precalculate.
		 */
		this.precalculatedRendererExpression = null;
		}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(Adaptation anAdaptation)
		{
		/*
		 * Set the current record on the value context.
		 */
		ValueContextOnCfContent vc = this.valueContext;
		vc.setCurrentAdaptation(anAdaptation);
		
		// The formatted primary key is only used by the fallback path to render the label.
		String fKeyValue = anAdaptation.getOccurrencePrimaryKey().format();
		String label;
		if(this.precalculatedRendererExpression != null)
			{
			label = this.precalculatedRendererExpression.getLocalizedLabel(anAdaptation, vc, displayPolicy);			
			}
		else
			{
			label = tableRef.displayTableRefValue(fKeyValue, vc, displayPolicy);
			}
		// The search text is matched against the rendered label, not against raw field values.
		return filterOperatorString.checkString(label, this.valueContext);
		}
	}
