package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.valbenia.build.EBXInternalAPI;

/**
 * A filter that can render itself back as XPath predicate text.
 */
@EBXInternalAPI
public interface XPathPredicateInterface extends AdaptationFilter
{
  /**
  Renders as a valid XPath expression
  @see XPathPredicateParser#parse(String, TNode)
   */
  String toXPathExpression();
}
