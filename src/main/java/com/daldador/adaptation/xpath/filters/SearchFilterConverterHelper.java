package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.misc.CollectionUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.OFormat;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Interprets one search term, fixed at construction, against the nodes of a table reference or
 * enumeration.
 */
final class SearchFilterConverterHelper {

	public SearchFilterConverterHelper(String term, TextSearcher textSearcher, DisplayPolicy displayPolicy, Locale locale) {

		this.displayPolicy = displayPolicy;

		this.term = term;
		this.locale = locale;
		this.textSearcher = textSearcher;
	}

	/**
	 * Build a filter on an intrinsic internal-value if the search term can be
	 * interpreted as an internal value of the target table.<br>
	 * For example, consider the following text-search with the associated building of an
	 * internal value:
	 * <br><code>documentUuid: test.00 --&gt; '1269504479983'</code>
	 * <br>
	 * This result (which is an internal value used as a PK) will be used 
	 * to buid a filter such as <code>employeeUuid = '1269504479983'</code>.
	 */
	public AdaptationFilter buildFilterOnInternalValuesIfAny(AdaptationTable target, TNode documentTRefNode, SearchFilterContext context) {
		// FIRST: try to find a possibility to search using internal values
		final SchemaFacetTableRef documentTRef = documentTRefNode.getFacetOnTableReference();

		final TNode targetLabelNodes[] = RtcFacetOnTableReferenceLabelUtils.getTableRefLabelNodesOrNull(
		                                                    this.locale,
		                                                    documentTRef);
		// Null when no label node of the target table accepts the term as a value; then no
		// internal-value filter is possible.
		final Object internalTableRefValueOrNull = getCriterionInternalValueIfCandidate(this.term, targetLabelNodes, target, this.locale);
		if (internalTableRefValueOrNull == null)
			return null;

		// yes, the search term can be interpreted as an internal value => use a TableReferenceFilterOnInternalValues
		final TNode[] targetPrimaryKeyNodes = AdaptationTableBridge.getTableFunction(target).getPrimaryKeyNodes();
		final boolean isComposite = targetPrimaryKeyNodes.length > 1;

		final boolean searchTermMatchesPrimaryKeyNode = isSearchedTermPartOfPrimaryKey(targetPrimaryKeyNodes, targetLabelNodes); 

		// When the term parsed for a label node that is not the matching key node, the search
		// falls back to the displayed text on the reference node.
		if (!searchTermMatchesPrimaryKeyNode) {
			// whatever isComposite is true or false, search on tableReferenceNode using a textContains() on the 
			// triggered numeric field
			return buildFilterOnNumericTermsNotPartOfTargetPKOrNull(documentTRefNode, targetLabelNodes, context);
		}

		// Maps each label node to its position in the target primary key, so the internal value
		// can be compared part by part.
		final int[] indexesInPrimaryKey = TextSearchUtils.getIndexesInPrimaryKey(targetPrimaryKeyNodes, targetLabelNodes);
		return new TableReferenceFilterOnInternalValues(internalTableRefValueOrNull, 
		                                                documentTRefNode, 
		                                                indexesInPrimaryKey, 
		                                                isComposite);
	}

	/**
	 * Returns a single internal value for one label node, or an Object[] aligned with
	 * targetLabelNodes for several, with null where the term did not parse. For example, labels
	 * (name, year) and term 2010 give [null, internal 2010]. Returns null when no position
	 * matched.
	 */
	private Object getCriterionInternalValueIfCandidate(String criterionString, TNode[] targetLabelNodes, Object target, Locale locale) {
		if (targetLabelNodes == null)
			return null;

		Object internalIccValue = null;
		final boolean isComposite = targetLabelNodes.length > 1;
		if (isComposite)
			internalIccValue = new Object[targetLabelNodes.length];

		// parse the search term and store internal values
		boolean criterionMatch = false;
		for (int i = 0; i < targetLabelNodes.length; i++) {
			final TNode lnode = targetLabelNodes[i];

			Object v = null;
			if (lnode != null) {
				final boolean isNumeric = lnode.isNumeric();
				final boolean isDate = lnode.getType().isSimpleType_GenericDate();
				final boolean isBoolean = lnode.getType().isSimpleType_Boolean();

				final boolean hasEnumerationValues = hasEnumerationValues(lnode);
				if (hasEnumerationValues) {
					v = parseEnumerationOrNull(lnode);

					// Use this parsed value only if it has only one element: 
					// this method only works if the condition (v != null && v.size() == 1)
					if (v != null) {
						final List<?> vList = (List<?>) v;
						if (vList.size() == 1)
							v = vList.get(0);
						else
							// In a user point of view, there is almost zero chance 
							// that the user wants to search an internal value (this would
							// be almost equivalent than a search on the displayed value).
							v = null;
					}
				}
				// blind evaluation
				else if (isBoolean)  v = parseBooleanOrNull(lnode);
				else if (isNumeric || isDate) v = parseDateOrNumericOrNull(lnode);

				if (v != null) {
					final IccAdapter iccAdapter = lnode.getIccAdapterForListElement();
					// Converted to the internal ICC form so it can be compared with stored record
					// keys.
					v = iccAdapter.convertToInternalIccValue(v);

					criterionMatch = true;
					if (!isComposite) {
						internalIccValue = v;
					}
				}
			}

			if (isComposite && internalIccValue != null)
				((Object[]) internalIccValue)[i] = v;
		}

		if (criterionMatch)
			return internalIccValue;
		else
			return null;
	}
	

	public Object parseDateOrNumericOrNull(final TNode lnode) {

		// see if the search term is a valid integer
		if (this.term.indexOf('*') != -1 || this.term.indexOf('?') != -1)
			return null;
		Object value = null;
		try {
		    // Date nodes with a dash are parsed as yyyy-MM-dd in English, for example 2010-03-15.
		    // SimpleDateFormat is lenient by default, so 2010-13-01 parses as 2011-01-01.
		    if(lnode.getType().isSimpleType_GenericDate() && this.term.contains("-")){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			value = formatter.parse(this.term);
		    }else{
			// With a display policy the node's display format is used, which requires a
			// DisplayPolicyImpl. Without one, the term is read in the lexical form of the node's
			// XML Schema type.
			if (this.displayPolicy != null) {
			    final OFormat xsformat = ((DisplayPolicyImpl) this.displayPolicy).getOFormat(lnode);
			    value = xsformat.parse(this.term, lnode, SimpleContext.getVoidSingleton());
			} else
			    value = XsFormats.SINGLETON.parse(this.term, lnode.getXsTypeName());
		    }
		    
		    return value;
	    }
		catch (final Exception e) {
		    return null;
		}
	    }

	public Object parseBooleanOrNull(final TNode lnode) {
		// Requires a display policy. The true label is checked first, so a term matching both
		// labels gives TRUE.
		final String trueString = this.displayPolicy.getBooleanLabel(true);
		final String falseString = this.displayPolicy.getBooleanLabel(false);
		if (this.textSearcher.search(trueString)) {
			return Boolean.TRUE;
		} else if (this.textSearcher.search(falseString)) {
			return Boolean.FALSE;
		} else {
			return null;
		}
	}

	/**
	 * Return the list of label values for the node (may be several values) or an empty list.<br>
	 * Return null if no label values are found. This does not exclude possible
	 * scripts.<br>
	 * For simple search operations, we only take labels into consideration (or
	 * vice versa), whereas for internal optimized search operations, we use
	 * values and beware of not to miss something.<br>
	 */
	public List<Object> parseEnumerationOrNull(final TNode lnode) {
		final SchemaFacetEnumeration facetEnumeration = lnode.getFacetEnumeration();
		if (facetEnumeration == null)
			return null;

		final List<Object> criterionValues = new ArrayList<>();
		List<Object> values = new ArrayList<>();

		// 1- process implicit enumerations (returned values for search predicates)
		if (facetEnumeration.isEnumerationList()) {
			values = facetEnumeration.getValues();
			if (values == null)
			  {
			  return null;
			  }
			
			for (final Iterator<Object> it = values.iterator(); it.hasNext();) {
				final Object value = it.next();
				final String label = value.toString();
				final String formattedLabel = lnode.formatToXsString(value);

				// to deal with potential problems with blanks (e.g. "France  " as "France"), we also
				// check whether the term matches the formatted label.
				if (this.textSearcher.search(label) || this.textSearcher.search(formattedLabel)) {
					criterionValues.add(value);
				}
			}
		}
		// 1- process nomenclatures
		if (facetEnumeration.isEnumerationNomenclature()) {
			final List<NomenclatureItem<Object>> nomenclatureItems = facetEnumeration.getNomenclature().getItems();
			if (nomenclatureItems == null)
				return null;

			for (final Iterator<NomenclatureItem<Object>> it = nomenclatureItems.iterator(); it.hasNext();) {
				final NomenclatureItem<Object> n = it.next();
				final Object value = n.getValue();
				String label;

				// Trying with the label associated to 'value'
				label = n.getLabel(this.locale);
				if (label == null)
					label = n.getDefaultLabel();

				if (this.textSearcher.search(label)) {
					criterionValues.add(value);
				}
			}

			// values now holds the nomenclature items, so the all-matched test below compares
			// against the nomenclature size.
			values = CollectionUtils.unmodifiableListOrNull(nomenclatureItems);
		}

		// 2- every value matched: replace them by a single marker
		if (values.size() > 1 && criterionValues.size() == values.size()) {
			criterionValues.clear();
			criterionValues.add(Boolean.TRUE); // i.e. all values
		}

		return criterionValues;
	}

	private boolean hasEnumerationValues(TNode lnode) {
		SchemaFacetEnumeration lfacetEnumeration = lnode.getFacetEnumeration();
		if (lfacetEnumeration == null) {
			return false;
		}

		if (lfacetEnumeration.isEnumerationTableRef()) {
			return true;
		}

		if (lfacetEnumeration.isEnumerationList()) {
			return lfacetEnumeration.getValues() != null;
		}

		if (lfacetEnumeration.isEnumerationNomenclature()) {
			return lfacetEnumeration.getNomenclature() != null;
		}

		return false;
	}


	/**
	 * Returns true if the searched term is part of the primary key.
	 * This includes (for the moment) searching for numeric nodes
	 * and boolean nodes
	 * 
	 * It will help to take a decision on how to use this search term
	 * 
	 */
	public boolean isSearchedTermPartOfPrimaryKey(final TNode[] targetPrimaryKeyNodes, final TNode[] targetLabelNodes) {

		// The loop stops at the first label node whose type accepts the term. lnode keeps that
		// node afterwards, and only that node is compared with the key nodes.
		boolean isNumericSearch = false, isDateSearch = false, isBooleanSearch = false;
		TNode lnode = null;
		Object v = null;
		for (int i = 0; i < targetLabelNodes.length; i++) {
			lnode = targetLabelNodes[i];
			if (lnode != null) {
				if (lnode.getType().isSimpleType_Boolean()) {
					v = parseBooleanOrNull(lnode);
					if (v != null) {
						isBooleanSearch = true;
						break;
					}
				} else if (lnode.isNumeric()) {
					v = parseDateOrNumericOrNull(lnode);
					if (v != null) {
						isNumericSearch = true;
						break;
					}
				} else if (lnode.getType().isSimpleType_GenericDate()) {
					v = parseDateOrNumericOrNull(lnode);
					if (v != null) {
						isDateSearch = true;
						break;
					}
				}
			}
		}

		// if any of the nodes is part of the Primary Key, it is used into OptimizedSearch
		for (int i = 0; i < targetPrimaryKeyNodes.length; i++) {
			if ((isNumericSearch && targetPrimaryKeyNodes[i].isNumeric())
			    || (isBooleanSearch && targetPrimaryKeyNodes[i].getType().isSimpleType_Boolean())
			    || (isDateSearch && targetPrimaryKeyNodes[i].getType().isSimpleType_GenericDate())) {
				if (targetPrimaryKeyNodes[i].equals(lnode)) {
					if(isNumericSearch) {
						// A numeric match also needs as many numeric label nodes accepting the
						// term as there are numeric key nodes. For example, key (id, version) with
						// only id as a label gives 1 against 2, so false.
						return isSameNumberOfNumericNodes(targetPrimaryKeyNodes, targetLabelNodes);
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the display form of the term as rendered by the first numeric label node that parses
	 * it, or null.
	 */
	private String getDisplayedLabelOfNumericTerm(TNode[] documentLabelNodes, ValueContext vc) {
		TNode lnode = null;
		Object v = null;
		for (int i = 0; i < documentLabelNodes.length; i++) {
			lnode = documentLabelNodes[i];
			if (lnode != null) {
				if (lnode.isNumeric()) {
					v = parseDateOrNumericOrNull(lnode);
					if (v != null) {
						return lnode.displayOccurrence(v, true, vc, this.locale); 
					}
				}
			}
		}
		return null;
	}

	/**
	 * Return true if the number of numeric label nodes that accept the search term
	 * matches the number of numeric primary key nodes.
	 */
	private boolean isSameNumberOfNumericNodes(final TNode[] targetPrimaryKeyNodes, final TNode[] targetLabelNodes) {
		TNode lnode = null;
		Object v = null;
		int numberOfNumericNodes = 0, numberOfNumericPrimaryKeyNodes = 0;

		for (int i = 0; i < targetLabelNodes.length; i++) {
			lnode = targetLabelNodes[i];
			if (lnode != null && lnode.isNumeric()) {
				v = parseDateOrNumericOrNull(lnode);
				if (v != null) {
					numberOfNumericNodes += 1;
				}
			}
		}
		for (int i = 0; i < targetPrimaryKeyNodes.length; i++) {
			if (targetPrimaryKeyNodes[i].isNumeric()) {
				numberOfNumericPrimaryKeyNodes += 1;
			}
		}
		return numberOfNumericNodes == numberOfNumericPrimaryKeyNodes;
	}

	/**	
	 * Build a filter on numeric terms that are not part of the target PK 
	 */
	public AdaptationFilter buildFilterOnNumericTermsNotPartOfTargetPKOrNull(final TNode tableReferenceNode, final TNode[] targetLabelNodes, SearchFilterContext context) {
		// Needs a non-null adaptation in the context. The search uses the term as displayed, not
		// as typed.
		final ValueContext vc = context.getAdaptation().createValueContext();		
		final String valueSearched = getDisplayedLabelOfNumericTerm(targetLabelNodes, vc);
		if (valueSearched != null) { 
			return XPathPredicateFactory.createStringEnhancedTextSearch(
			    tableReferenceNode, 
                            valueSearched,
			    context);
		}

		return null;
	}

	private final String term;
	private final Locale locale;

	private final DisplayPolicy displayPolicy;

	private final TextSearcher textSearcher;
}
