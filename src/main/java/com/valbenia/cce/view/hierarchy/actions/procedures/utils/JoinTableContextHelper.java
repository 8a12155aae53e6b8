package com.valbenia.cce.view.hierarchy.actions.procedures.utils;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;

/**
 *
 * A Helper for a Join Table Context.
 *
 */
final class JoinTableContextHelper
{
  private final boolean isTernaryContext;
  private final boolean isTernaryIntermediate;
  private final TNode sourceNode;
  private final TNode targetNode;
  private final TNode contextNode;

  /**
   * Classifies the link as one of four kinds: not ternary; ternary context, where the origin is
   * the context level; ternary intermediate, where the origin is the middle level; or incomplete
   * ternary, where no valid context level is found.
   */
  JoinTableContextHelper(DimensionLevel originLevel, DimensionLevel destinationLevel, AdaptationTable linkTable)
  {
    // determine if the Join Table is ternary

    boolean isTernaryIncomplete;
    DimensionLevel contextLevel = null;
    // a root origin level or a link table without a three-field key is not ternary
    if (originLevel.isRoot() || AdaptationTableBridge.getTableFunction(linkTable).getPrimaryKeyNodes().length != 3)
    {
      this.isTernaryContext = false;
      this.isTernaryIntermediate = false;
      isTernaryIncomplete = false;
    }
    else if (this.isATernaryContextLevel(originLevel))
    {
      contextLevel = originLevel;
      this.isTernaryContext = true;
      this.isTernaryIntermediate = false;
      isTernaryIncomplete = false;
    }
    else
    {
      contextLevel = this.getContextLevelOrNullIfNotTernary(originLevel, destinationLevel);
      if (this.isATernaryContextLevel(contextLevel))
      {
        this.isTernaryContext = false;
        this.isTernaryIntermediate = true;
        isTernaryIncomplete = false;
      }
      else
      {
        this.isTernaryContext = false;
        this.isTernaryIntermediate = false;
        isTernaryIncomplete = true;
      }
    }

    // The source is the level after the context level when one was found, otherwise the origin
    // itself.
    final DimensionLevel sourceLevel = contextLevel != null ? contextLevel.getTargetLevel() : originLevel;
    // An incomplete ternary gets no context link, so its context node falls back to the link table
    // key.
    final HDimensionLink contextLink = !isTernaryIncomplete && contextLevel != null
            ? (HDimensionLink) contextLevel.getLink() : null;
    final HDimensionLink sourceLink = (HDimensionLink) sourceLevel.getLinkForTargetLevel(destinationLevel);

    // compute nodes

    this.sourceNode = sourceLink.getOriginLinkField();
    this.targetNode = sourceLink.getDestinationLinkField();
    this.contextNode = contextLink != null ? contextLink.getOriginLinkField() : getContextNodeOrNull(linkTable,
            this.sourceNode, this.targetNode);

  }

  public TNode getSourceNode()
  {
    return sourceNode;
  }

  public TNode getTargetNode()
  {
    return targetNode;
  }

  public TNode getContextNode()
  {
    return contextNode;
  }

  public boolean isTernaryContext()
  {
    return this.isTernaryContext;
  }

  boolean isTernaryIntermediate()
  {
    return this.isTernaryIntermediate;
  }

  /**
   * Checks if the given level and its next two target levels form a chain of link table links, the given level
   * being the context level.
   **/
  private boolean isATernaryContextLevel(DimensionLevel contextLevel)
  {
    // A null level, or one without two further target levels, cannot be a context level.
    if (contextLevel == null)
    {
      return false;
    }

    DimensionLevel sourceLevel = contextLevel.getTargetLevel();

    if (sourceLevel == null)
    {
      return false;
    }

    // is there a target level for the sourceLevel

    DimensionLevel targetLevel = sourceLevel.getTargetLevel();

    if (targetLevel == null)
    {
      return false;
    }

    // both links go through link tables and are chained on the same field
    return contextLevel.getLink() != null && sourceLevel.getLink() != null
            && contextLevel.getLink().isLinkedByLinkTable()
            && sourceLevel.getLink().isLinkedByLinkTable()
            && sourceLevel.getLink().getOriginLinkField() == contextLevel.getLink().getDestinationLinkField();

  }

  /**
   * Finds the level that should be the context level, starting from the parent of the target level.
   *
   * @param sourceLevel
   * @param targetLevel
   * @return the parent of the source level if the target level's parent is the source level or shares its
   *         parent, otherwise null
   */
  private DimensionLevel getContextLevelOrNullIfNotTernary(DimensionLevel sourceLevel, DimensionLevel targetLevel)
  {
    // Example: with target C under B under A, source B gives A. A source that shares parent A with
    // C also gives A.
    DimensionLevel startLevel = targetLevel.getParent();

    // if start == null => no context value.

    if (startLevel == null)
    {
      return null;
    }

    // for the source level

    if (startLevel != sourceLevel)
    {
      if (startLevel == sourceLevel.getParent())
      {
        return startLevel;
      }
    }
    else
    {
      // startLevel is source level
      return startLevel.getParent();
    }
    return null;

  }

  private TNode getContextNodeOrNull(AdaptationTable joinTable, TNode sourceNode, TNode targetNode)
  {
    // Only a three-field key has a context column. It is the first key field that is neither the
    // source nor the target, or null if no field qualifies.
    TNode[] primaryKeyNodes = AdaptationTableBridge.getTableFunction(joinTable).getPrimaryKeyNodes();
    if (primaryKeyNodes.length == 3)
    {
      for (TNode n : primaryKeyNodes)
      {
        if (!n.equals(sourceNode) && !n.equals(targetNode))
        {
          return n;
        }
      }
    }
    return null;
  }

}
