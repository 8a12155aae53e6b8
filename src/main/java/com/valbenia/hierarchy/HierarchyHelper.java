package com.valbenia.hierarchy;

import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.xpath.XPathUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.finder.HFindFilterFactory;

import java.util.List;

/**
 * A helper providing utility methods for {@link Hierarchy}.
 */
@EBXAddonAPI
public final class HierarchyHelper
{
	
	private final Hierarchy	hierarchy;

	/**
	 * Creates an instance of HierarchyHelper.
	 * 
	 * @param aHierarchy : a hierarchy
	 */
	public HierarchyHelper(final Hierarchy aHierarchy)
	{
		hierarchy = aHierarchy;
	}
	
	public XPathFilter buildFindFilter(final String aCriteria, DimensionLevel targetLevel) {
		// Quotes are escaped because the criteria end up inside an XPath predicate.
		final String criteria = XPathUtils.escapeSimpleQuoteIfNeeded(aCriteria);
		// When the parent level is recursive, the filter is built on that parent instead of the
		// target level; a null parent keeps the target level.
		DimensionLevel level = targetLevel.getParent() != null && targetLevel.getParent().isRecursive() ? targetLevel.getParent() : targetLevel;
		// The configuration chooses between contains and search matching on labels.
		if (hierarchy.getConfiguration().isFindContainsBehavior()){	
			return HFindFilterFactory.buildAsContainsBehaviour(hierarchy).buildFindFilterOnLabel(criteria , level);
		}else {
			return HFindFilterFactory.buildAsSearchBehaviour(hierarchy).buildFindFilterOnLabel(criteria , level);
		}	
	}

	/**
	 * Creates a search filter on the given fields.
	 *
	 * @param text is the text to search for.
	 * @param fieldNames are the names of the fields searched.
	 * @return {@link XPathFilter}
	 */
	public static XPathFilter buildSearchFilter(final String text, final List<String> fieldNames) {
		final String predicateExpression = HFindFilterFactory.buildSearchPredicateExpression(fieldNames, text);
		return XPathFilter.newFilter(predicateExpression);
	}

}
