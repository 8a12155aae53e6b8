/*
 * Caches parsed predicate specs keyed by the predicate expression text, so repeated filters with
 * the same expression reuse one spec. XPathFilter.getOrBuildPredicateSpec reaches this registry
 * through the table node's table function.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.TNode;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * XPath filter registry.
 * 
 * Parsed predicates are cached by their expression.
 */
public final class XPathFilterRegistry
{
	private final ConcurrentMap<String /*xpathExpression*/, XPsPredicateSpec> registry;

	public XPathFilterRegistry()
	{
		this.registry = new ConcurrentHashMap<String, XPsPredicateSpec>();
	}

	/* package */XPsPredicateSpec getParsedPredicateSpec(final boolean isCached, final TNode aTableNode, final XPathFilter aFilter)
	{
		final String predicate = aFilter.getPredicateExpression();
		// The key is the expression text alone, so the table node passed in is used only when the
		// spec is first built.
		if (this.registry.containsKey(predicate))
		{
			return this.registry.get(predicate);
		}
		final XPsPredicateSpec parsed = XPathPredicateFactory.buildPredicateSpec(aTableNode, predicate, aFilter.getAnalysisResult());
		// Uncached requests still parse with the shared analysis result, but they leave the map
		// unchanged.
		if (isCached)
		{
			this.registry.put(predicate, parsed);
		}
		return parsed;
	}
}
