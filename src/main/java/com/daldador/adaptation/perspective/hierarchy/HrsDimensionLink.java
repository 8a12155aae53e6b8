/*
 * The base type for the ways a hierarchy level links to a parent dimension, each wrapping the
 * schema node where the link sits. Subclasses override the kind tests (by value, table reference,
 * join table, select link), which all answer false here. The facet lookups and the string form
 * read the wrapped node. isDirect combines two of the kind tests with the container check on the
 * table-reference facet.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

@EBXInternalAPI
public abstract class HrsDimensionLink
{
  /**
   * Node where the link is found.
   */
  protected final TNode linkNode;

  protected HrsDimensionLink( TNode node )
  {
    this.linkNode = node;
  }

  /**
   * A link is direct only when it is by value or by table reference and its table-reference facet,
   * if any, names no container. For example, a foreign-key link whose facet points into another
   * dataset is not direct.
   */
  public boolean isDirect()
  {
    return (isEnumerationByValueLink() || isEnumerationTableRefLink()) && !isContainerReferenced();
  }

  public boolean isEnumerationByValueLink()
  {
    return false;
  }

  /**
   * Returns true is the link potentially links to foreign table.
   */
  public boolean isEnumerationTableRefLink()
  {
    return false;
  }


  public boolean isJoinTableLink()
  {
    return false;
  }

  public boolean isOsdSelectLink()
  {
    return false;
  }

  /**
   * Returns the enumeration facet.
   */
  public SchemaFacetEnumeration getFacetEnumeration()
  {
    return linkNode.getFacetEnumeration();
  }

  /**
   * Returns the path of the table referencced by the link. Returns null in case a link by value.
   */
  public Path getReferencedTablePath()
  {
    SchemaFacetTableRef facet = getFacetOnTableReference();
    if (facet == null)
    {
      return null;
    }
    return facet.getTableNode().getPathInSchema();
  }

  /**
   * Returns true if the container of the reference is referenced.
   */
  public final boolean isContainerReferenced()
  {
    SchemaFacetTableRef facet = getFacetOnTableReference();
    return facet != null && facet.getContainerReference() != null;
  }

  public final SchemaFacetTableRef getFacetOnTableReference()
  {
    return linkNode.getFacetOnTableReference();
  }

  public final TNode getLinkNode()
  {
    return linkNode;
  }

  @Override
  public String toString()
  {
    // A container-referenced link prints only the link node's path in adaptation.
    if (isContainerReferenced())
    {
      return linkNode == null ? "" : linkNode.getPathInAdaptation().format();
    }

    String target;
    if (linkNode == null)
    {
      target = "";
    }
    else
    {
      target = linkNode.getTableNode().getPathInSchema().getLastStep().format();
    }

    String referenced;
    if (linkNode == null || isEnumerationByValueLink() || isContainerReferenced())
    {
      referenced = "";
    }
    else
    {
      referenced = getReferencedTablePath().getLastStep().format();
    }

    String link;
    if (getLinkNode() == null)
    {
      link = "x";
    }
    else
    {
      link = getLinkNode().getPathInAdaptation().format();
    }

    // The parts read table--link--referenced, e.g. A--/fk--B for a node /fk in table A that refers
    // to table B; a by-value link leaves the last part empty.
    return target + "--" + link + "--" + referenced;
  }
}
