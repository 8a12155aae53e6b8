/*
 * Wraps an XPath predicate string that is syntactically analysed once at construction and bound to
 * table nodes on demand. getOrBuildPredicateSpec checks that the node is still a table, or a root
 * table occurrence, and then asks that table's XPathFilterRegistry for the parsed spec, passing
 * the filter's caching flag. The buildAdaptationFilter overloads turn that spec into a filter for
 * a locale or for a session. One instance can serve several tables, each resolving it through its
 * own registry.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.jaxen.parser.XPsSyntacticAnalysisResult;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * <p>
 * Represents a parsed predicate XPath expression. The same filter can be applied to different tables.
 * </p>
 * 
 * @see XPathExpressionHelper#buildXPath(com.valbenia.schema.Path, XPathFilter)
 * @see com.valbenia.view.xpath.utils.XPathExpressionUtils
 */
@EBXPublicAPI
public final class XPathFilter
{
	public final static XPathFilter newFilter(final String aPredicateExpression)
	{
		// The single-argument factory always creates a cached filter.
		return new XPathFilter(true, aPredicateExpression);
	}

	public final static XPathFilter newFilter(final boolean isCached, final String aPredicateExpression)
	{
		return new XPathFilter(isCached, aPredicateExpression);
	}

	private final String predicateExpression;

	private final boolean isCached;

	private final XPsSyntacticAnalysisResult analysisResult;

	private XPathFilter(final boolean isCached, final String aPredicateExpression)
	{
		if (aPredicateExpression == null)
		{
			throw new IllegalArgumentException("Specified predicate is null.");
		}
		this.predicateExpression = aPredicateExpression;
		this.isCached = isCached;
		// The analysis result is computed once and reused by the registry each time a spec is
		// built for a table.
		this.analysisResult = XPathPredicateFactory.getSyntacticAnalysis(aPredicateExpression);
	}

	public String getPredicateExpression()
	{
		return this.predicateExpression;
	}

	/* Package */final XPsSyntacticAnalysisResult getAnalysisResult()
	{
		return this.analysisResult;
	}

	/* Package */AdaptationFilter buildAdaptationFilter(final Locale aLocale, final SimpleVariableContext xpathParameters, final TNode aTableNode)
	{
		final XPsPredicateSpec spec = this.getOrBuildPredicateSpec(aTableNode);
		return XPathPredicateFactory.buildAdaptationFilter(aLocale, xpathParameters, aTableNode, spec);
	}

	/* Package */AdaptationFilter buildAdaptationFilter(final Session aSession, final SimpleVariableContext xpathParameters, final TNode aTableNode)
	{
		final XPsPredicateSpec spec = this.getOrBuildPredicateSpec(aTableNode);
		return XPathPredicateFactory.buildAdaptationFilter(aSession, xpathParameters, aTableNode, spec);
	}

	/**
	 * @param aTableNode
	 *            The table node whose schema holds the registry of parsed filters.
	 */
	/* Package */XPsPredicateSpec getOrBuildPredicateSpec(final TNode aTableNode)
	{
		if (aTableNode == null)
		{
			throw new IllegalArgumentException("Specified table node is null, the schema has changed and node is no more a table node ");
		}
		// Accepts a table node, or a root node that is a table occurrence; anything else is
		// rejected.
		if ((aTableNode.isTableNode() == false) && !(aTableNode.isTableOccurrenceNode() && aTableNode.isRoot()))
		{
			throw new IllegalArgumentException("The schema has changed and specified node is no more a table node.");
		}
		final XPathFilterRegistry filterRegistry = aTableNode.getTableFunction().getXPathFilterRegistry();
		// When isCached is false, the registry still returns a spec already stored for the same
		// expression, but it does not store the one it builds.
		return filterRegistry.getParsedPredicateSpec(this.isCached /*isCachedRequest*/, aTableNode, this);
	}

	public void validateForTableNode(final SchemaNode aTableNode) throws IllegalArgumentException, MalformedXPathExpressionException
	{
		// Validation consists only of building the spec; the cast assumes the node is a TNode.
		this.getOrBuildPredicateSpec((TNode) aTableNode);
	}

	@Override
	public String toString()
	{
		return new OToString(this).appendItem(this.predicateExpression).finishWithHashCode();
	}
}
