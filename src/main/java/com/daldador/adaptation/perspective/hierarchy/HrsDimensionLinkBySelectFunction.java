package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;

/**
 * <p>
 * A link to a dimension through a select function node.
 * </p>
 *
 */
public final class HrsDimensionLinkBySelectFunction extends HrsDimensionLink
{

  /**
   * Captured when the link is built, from the pointer that located the select node.
   */
  private final AdaptationReference selectNodeInstanceReference;

  HrsDimensionLinkBySelectFunction(HrsSelectNodeContainer.SelectNodePointer selectNodePointer)
  {
    super(selectNodePointer.getSelectNode());
    this.selectNodeInstanceReference = selectNodePointer.getSelectInstanceReference();
  }
  @Override
  public SchemaFacetEnumeration getFacetEnumeration()
  {
    // A select function offers no enumeration facet.
    return null;
  }

  /**
   * Returns the path of the table holding the select node.
   */
  @Override
  public Path getReferencedTablePath()
  {
    // This is the table holding the select node, not a foreign table.
    return linkNode.getTableNode().getPathInSchema();
  }

  
  /**
   * No by-value, foreign-key or join flag is set, so isDirect is false and the level builder
   * creates no level for this link.
   */
  @Override
  public boolean isOsdSelectLink()
  {
    return true;
  }
  
  AdaptationReference getSelectNodeInstanceReference()
  {
    return this.selectNodeInstanceReference;
  }
}
