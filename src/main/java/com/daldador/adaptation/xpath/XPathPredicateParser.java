/*
 * Static entry points for checking and parsing XPath predicate strings. The validation and
 * extraction helpers hand the expression straight to XPathJaxenAdapter, while the parse overloads
 * turn it into an XPsPredicateSpec by deserializing it against a spec context.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.List;

/**
 * Helper class to parse XPath expression
 */
@EBXInternalAPI
public final class XPathPredicateParser
{
  public static boolean isPredicateExpressionValid(final String predicateExpression)
    {
      return XPathJaxenAdapter.isPredicateExpressionValid(predicateExpression);
    }

  /**
   * Returns true only when the adapter call completes; a malformed expression ends in the thrown
   * MalformedXPathPredicateException, so false is never returned.
   */
  public static boolean validatePredicateExpression(final String predicateExpression)
    throws MalformedXPathPredicateException
    {
      XPathJaxenAdapter.validatePredicateExpression(predicateExpression);
      return true;
    }

  public static boolean isPrimaryKeyExpression(final String predicateExpression)
    throws MalformedXPathPredicateException
    {
      return XPathJaxenAdapter.isPrimaryKeyExpression(predicateExpression);
    }

  public static List<String> getAtomicPaths(
    final String predicateExpression) throws MalformedXPathPredicateException
    {
      return XPathJaxenAdapter.getAtomicPaths(predicateExpression);
    }

  public static List<String> getAtomicValues(
    final String predicateExpression) throws MalformedXPathPredicateException
    {
      return XPathJaxenAdapter.getAtomicValuesFromPredicateExpression(predicateExpression);
    }

  /**
   * Wraps the container node in a new XPsSpecContext and defers to the context overload.
   */
  public static XPsPredicateSpec parse(final String predicateExpression,
    final TNode containerNode)
      throws MalformedXPathPredicateException
    {
      final XPsSpecContext context = new XPsSpecContext(containerNode);
      return parse(predicateExpression, context);
    }

  public static XPsPredicateSpec parse(final String predicateExpression,
    final XPsSpecContext context)
      throws MalformedXPathPredicateException
    {
      // The cast expects deserialization to yield a predicate spec; any other XPsSpec result
      // raises ClassCastException here.
      return (XPsPredicateSpec) XPsSpec.deserialize(predicateExpression, context);
    }

}
