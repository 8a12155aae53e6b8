package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.info.SchemaFacetEnumeration;

import java.util.Iterator;

/** Logical expression :
 * 
 * - OR
 * - AND
 * - NOT(OR)
 * - NOT(AND)
 * 
 */
@EBXInternalAPI
public final class XPsLogicalPredicateSpec extends XPsPredicateSpec
{

  /**
   * The token is NOT followed by AND, built the same way as XPsLogicalType.NOTAND, so the
   * XPsLogicalType constructor accepts it.
   */
  public static final XPsLogicalType NOTAND
    = new XPsLogicalType(XPoLogical.NOT.toXPath()
                           + XPoLogical.AND.toXPath());

  public static final XPsLogicalType NOTOR
    = new XPsLogicalType(XPoLogical.NOT.toXPath() + XPoLogical.OR.toXPath());

  public static final XPsLogicalType L_AND
    = new XPsLogicalType(XPoLogical.AND.toXPath());

  public static final XPsLogicalType L_OR
    = new XPsLogicalType(XPoLogical.OR.toXPath());

  /**
   * This field can change through setType. The is*Operator methods read it on every call, so
   * changing it changes how the children are combined the next time a predicate is built.
   */
  private XPsLogicalType type;


  public XPsLogicalPredicateSpec(XPsLogicalType type)
  {
    this.type = type;
  }


  public XPsLogicalType getType()
  {
    return type;
  }


  public void setType(XPsLogicalType type)
  {
    this.type = type;
  }


  @Override
  public XPathPredicateFilter buildPredicate(TNode contextNode)
  {
    return
      XPsLogicalPredicateSpecHelper.buildStandardPredicate(this,
                                                           contextNode);
  }


  @Override
  public XPathPredicateFilter buildContextualPredicate(TNode tableNode,
                                                       ValueContext valueContext)
  {
    return
      XPsLogicalPredicateSpecHelper.buildContextualPredicate(this,
                                                             tableNode,
                                                             valueContext);
  }


  @Override
  public XPathPredicateFilter buildPredicate(TNode tableNode,
                                             SimpleVariableContext xpathParameters)
  {
    return
      XPsLogicalPredicateSpecHelper.buildPredicate(this,
                                                   tableNode,
                                                   xpathParameters);
  }


  @Override
  public XPathPredicateFilter buildPredicate(TNode tableNode,
                                             ValueContext valueContext,
                                             SimpleVariableContext xpathParameters)
  {
    return
      XPsLogicalPredicateSpecHelper.buildPredicate(this,
                                                   tableNode,
                                                   valueContext,
                                                   xpathParameters);
  }


  @Override
  public final XPsSpec copy()
  {
    // Each child is copied in turn, so the copy shares no child specs with this one. Every child
    // must be an XPsPredicateSpec, or the cast throws ClassCastException.
    XPsLogicalPredicateSpec copy = new XPsLogicalPredicateSpec(this.type);
    Iterator<XPsSpec> it = this.children.iterator();

    while (it.hasNext())
    {
      XPsPredicateSpec childSpec = (XPsPredicateSpec) it.next();
      copy.addChild(childSpec.copy());
    }

    // The parent is not copied: the copy points at the same parent object as this spec.
    copy.setParent(this.parent);

    return copy;
  }


  /**
   * Check the XPath predicate expression has no kind of errors when a schema is compiled.
   */
  @Override
  public void checkAtSchemaCompilation(SchemaNodeContext aContext)
  {
    // Call check for children.
    Iterator<XPsSpec> iter = getChildrenIterator();

    // A logical node has no check of its own. Only its children are checked, and each child
    // handles its own nested children.
    while (iter.hasNext())
    {
      XPsPredicateSpec child = (XPsPredicateSpec) iter.next();
      child.checkAtSchemaCompilation(aContext);
    }
  }


  @Override
  public String toXPathExpression()
  {
    return XPsLogicalPredicateSpecHelper.toXPathExpression(this);
  }


  @Override
  public boolean isLogical()
  {
    return true;
  }


  public boolean isNotOperator()
  {
    return this.type.isNotOperator();
  }


  public boolean isAndOperator()
  {
    return this.type.isAndOperator();
  }


  public boolean isOrOperator()
  {
    return this.type.isOrOperator();
  }


  @Override
  public boolean isAnInOperator()
  {
    // With no table node, the enumeration and association check on the left part is skipped.
    return isAnInOperator(null);
  }


  /**
   * Does this predicate look like an IN operator?
   *
   * @param tableNode
   *          Context Table node. Allows to check the leftPart is enumerated or
   *          is an association.
   * @return <code>true</code> if this predicate is a simplified
   *         IN relationship.<br>This relationship can be simplified when all
   *         the childs of this OR node are only atomic nodes with operator
   *         equal and all nodes have the same left part and, when a table
   *         node is given, the left part is an enumeration or association node.
   */
  public boolean isAnInOperator(TNode tableNode)
  {
    // NOT(OR) also passes this test, because its type reports isOrOperator() as true.
    if (!isOrOperator())
    {
      return false;
    }

    {
      Path commonField = null;
      Iterator<XPsSpec> ite = this.getChildrenIterator();

      while (ite.hasNext())
      {
        XPsSpec spec = ite.next();

        if (!(spec instanceof XPsAtomicPredicateSpec))
        {
          return false;
        }

        XPsAtomicPredicateSpec atomicPredicate
          = (XPsAtomicPredicateSpec) spec;

        if (!atomicPredicate.getOperator().isEqualOperator())
        {
          return false;
        }

        Path field = atomicPredicate.getLeftPart().getPath();

        if (commonField == null)
        {
          commonField = field;
        }
        else if (!field.equals(commonField))
        {
          return false;
        }
      }

      // if tableNode is null, we don't have enough informations to check if
      // LeftPart is enumerated of association
      if (tableNode == null)
      {
        // With no children, commonField stays null and this returns true.
        return true;
      }

      // check enum on effective table node
      TNode tNode
        = (TNode) tableNode.getOccurrenceRootNode().getNode(commonField,
                                                            true,
                                                            true);

      // An association node is accepted whether or not it has an enumeration facet.
      if (tNode.isAssociationNode())
      {
        return true;
      }

      SchemaFacetEnumeration facetEnumeration = tNode.getFacetEnumeration();

      if (facetEnumeration != null)
      {
        return true;
      }

      return false;
    }
  }


  /** Does the expression contains parameters ? Those want a context.
   * 
   * @return
   * <ul>
   * <li><code>true</code> if at least one atomic child predicate is parameterized.</li>
   * <li><code>false</code> otherwise.</li>
   * </ul>
   */
  public boolean isContextualParameters()
  {
    // Only direct atomic children are inspected. A parameterized atomic predicate nested under a
    // logical child is not found here, unlike in isContextual, which asks each child.
    Iterator<XPsSpec> ite = this.getChildrenIterator();

    while (ite.hasNext())
    {
      XPsSpec spec = ite.next();

      if (spec instanceof XPsAtomicPredicateSpec)
      {
        XPsAtomicPredicateSpec atomicPredicate
          = (XPsAtomicPredicateSpec) spec;

        if (atomicPredicate.isParameterized())
        {
          return true;
        }
      }
    }

    return false;
  }


  @Override
  public boolean isContextual()
  {
    // The node is contextual as soon as any child is. With no children it is not contextual.
    for (XPsSpec child : this.children)
    {
      if (child.isContextual())
      {
        return true;
      }
    }

    return false;
  }


  @Override
  public boolean hasValidationItemPredicate()
  {
    for (XPsSpec xps : this.children)
    {
      if (xps.hasValidationItemPredicate())
      {
        return true;
      }
    }

    return false;
  }
}
