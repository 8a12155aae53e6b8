/*
 * Exposes the package-level analysis result and spec lookup of XPathFilter to callers outside this
 * package, delegating each call unchanged.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.jaxen.parser.XPsSyntacticAnalysisResult;
import com.daldador.base.schema.definition.TNode;

/**
 * Utility class to bridges XPathFilter utility methods.
 */
public final class XPathFilterBridge
{
	public static XPsSyntacticAnalysisResult getAnalysisResult(final XPathFilter filter)
	{
		return filter.getAnalysisResult();
	}

	public static XPsPredicateSpec getOrBuildPredicateSpec(final XPathFilter filter, final TNode aTableNode)
	{
		// Applies the same node checks and registry caching as
		// XPathFilter.getOrBuildPredicateSpec.
		return filter.getOrBuildPredicateSpec(aTableNode);
	}
}
