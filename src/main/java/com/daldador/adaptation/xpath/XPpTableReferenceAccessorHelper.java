package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XPpTableReferenceAccessorHelper
{
  /**
   * Returns null when the path crosses no reference with steps beyond it.
   */
  public static TNode getContainerTableRefNodeOrNull(TNode aNode, Path aPath) 
  {
    XPpTableReferenceAccessor accessor = XPpTableReferenceAccessorFactory.getTableReferenceAccessorOnAtomicPredicatePath(aNode, aPath);
    if (accessor==null)
      return null;
    return accessor.getTableRefNode();
  }
  
  /**
   * Criterion strings are paired with accessors by position. The result joins the values in the
   * target table's primary key order, e.g. key (id, code) with "1" and "A" gives "1|A"; a key field
   * that is itself a reference is replaced by the key fields of its table, so key (country, code),
   * where country refers to a table with key (id), with "FR" and "A" also gives "FR|A".
   */
  public static XPathPredicateFilter buildStringEqualsPredicateFromAccessors(List<XPpTableReferenceAccessor> accessors, List<String> criterionStrings)
  {
    String criterionExpression = null;
    TNode tableRefNode = null;
    SchemaNode[] tableNodes = null;
    Map<TNode, String> criterionValues = new HashMap<TNode, String>();
    int index = 0;
    for (XPpTableReferenceAccessor accessor : accessors)
    {
      // The reference node comes from the first accessor only, and the key fields from that node.
      if (criterionExpression==null)
      {
        criterionExpression = "";
        tableRefNode = accessor.getTableRefNode();
        tableNodes = XPpTableReferenceAccessorFactory.getTableReferenceAccessors(tableRefNode).stream().map(XPpTableReferenceAccessor::getTargetNode).toArray(SchemaNode[]::new);
      }
      criterionValues.put(accessor.getTargetNode(), criterionStrings.get(index++));
    }
    // No accessors means no predicate.
    if (tableNodes==null)
      return null;
    
    final int length = tableNodes.length;
    for (int i=0; i<length; i++)
    {
      String criterionValue = criterionValues.get(tableNodes[i]);
      // Every primary key field needs a value, or no predicate is built.
      if (criterionValue==null)
        return null;
      criterionExpression += criterionValue;
      if (i < length-1)
      {
        criterionExpression += "|";
      }
    }
    return XPathPredicateFactory.createEqual(tableRefNode, criterionExpression);
  }

  public static boolean hasPredicateAccessorOnNode(XPathAtomicPredicate atomicPredicate, SchemaNode targetNode)
  {
    // Nodes are matched by path in adaptation, not by identity.
    return atomicPredicate.hasTableReferenceAccessor() && atomicPredicate.getTableReferenceAccessor().getTableRefNode().getPathInAdaptation().equals(targetNode.getPathInAdaptation());
  }

}
