package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNodeContext;

/** Implements the representation of a predicate specification for XPath expression. <br>
 * This class provides the specification for a predicate expression include in a XPath expression.
 *
 */
@EBXInternalAPI
public abstract class XPsPredicateSpec extends XPsSpec
{
  /** Gets the predicate filter specified by this predicate expression specification.<br>
   * <br>
   * @param contextNode
   *          The context table node.
   * @return The predicate filter of the specification.
   */
  public abstract XPathPredicateFilter buildPredicate(TNode contextNode);


  /** Gets the contextual predicate filter specified by this predicate expression specification.<br>
   * <br>
   * @param tableNode
   *          The context table node.
   * @param valueContext
   *          The context value .
   * @return The predicate filter (contextual) of the specification.
   */
  public abstract XPathPredicateFilter buildContextualPredicate(TNode tableNode,
                                                                ValueContext valueContext);


  /** Gets the predicate filter with XPath parameters specified by this predicate expression specification.<br>
   * <br>
   * @param tableNode
   *          The context table node.
   * @param xpathParameters
   *          The XPath parameters.
   * @return The predicate filter with XPath parameters of the specification.
   */
  public abstract XPathPredicateFilter buildPredicate(TNode tableNode,
                                            SimpleVariableContext xpathParameters);


  /** Gets the predicate filter with XPath parameters specified by this predicate expression specification.<br>
   * <br>
   * @param tableNode
   *          The context table node.
   * @param valueContext
   *          The context value.
   * @param xpathParameters
   *          The XPath parameters.
   * @return The predicate filter with XPath parameters.
   */
  public abstract XPathPredicateFilter buildPredicate(TNode tableNode,
                                            ValueContext valueContext,
                                            SimpleVariableContext xpathParameters);


  /**
   * @return <code>true</code> if this predicate is a simplified IN relationship,
   *          <code>false</code> otherwise.
   */
  public abstract boolean isAnInOperator();


  /**
   * XPsLogicalPredicateSpec runs no check of its own and forwards this call to each child. A
   * nested predicate is therefore checked only if every logical level above it forwards the call.
   */
  public abstract void checkAtSchemaCompilation(SchemaNodeContext aContext);
}
