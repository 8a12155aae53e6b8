/*
 * Builds the HOrdering for one hierarchy level by checking the level's configured ordering field
 * path against the fields that are allowed to carry an ordering. The constructor reads the level's
 * table node and configured path. build first tries the level's own table, then the link table
 * between the source level and this level, and otherwise returns an unset ordering. Both checks
 * use one shared filter: a field qualifies only if neither it nor any ancestor is
 * multi-occurrence, it is hidden, it is typed xs:integer or xs:int, and it is not a primary key.
 * The candidate lists are rebuilt on every check.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.perspective.hierarchy.HierarchyUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the ordering object for a level in a hierarchy.<br>
 */

public final class HOrderingBuilder
{

  private final DimensionLevel targetLevel;

  private final TNode tableNode;

  private final Path orderingFieldPath;

  public HOrderingBuilder(
    final DimensionLevel targetLevel)
  {
    this.tableNode = (TNode) targetLevel.getTableSchemaNode();
    this.targetLevel = targetLevel;
    // The cast means the constructor throws ClassCastException for any other DimensionLevel
    // implementation; a null path here is allowed and leads build to return an unset ordering.
    this.orderingFieldPath = ((HDimensionLevel) targetLevel).getCore().getOrderingFieldPath();
  }

  public HOrdering build( )
  {
    // Without a table node or a configured path there is nothing to match against, so the field
    // scans are skipped entirely.
    if (this.tableNode == null || this.orderingFieldPath == null)
      return HOrdering.buildOrderingUnset();
    // The own table is checked first, so if the same path names a qualifying field in both tables,
    // a plain ordering is built and never a join ordering.
    if (this.isOrderingFieldPathValid( this.orderingFieldPath ))
      return HOrdering.buildOrdering( this.targetLevel, this.orderingFieldPath );
    if (this.isJoinOrderingFieldPathValid( this.orderingFieldPath ))
      return HOrdering.buildJoinOrdering( this.targetLevel, this.orderingFieldPath );
    return HOrdering.buildOrderingUnset();
  }

  /**
   * Scans the level's own table from its occurrence root; returns an empty list when the level has
   * no table node, which makes the own-table check fail.
   */
  private List<TNode> getOrderingFieldCandidates( )
  {
    final List<TNode> candidates = new ArrayList<TNode>();
    if (this.tableNode == null)
      return candidates;
    final List<TNode> fieldSchemaNodes = HierarchyUtils.getFieldSchemaNodes( this.tableNode
      .getOccurrenceRootNode() );
    this.addOrderingFieldCandidatesForTableNode( candidates, fieldSchemaNodes );
    return candidates;
  }

  /**
   * Same scan for the link table; the list is empty when getJoinTable finds no link table, so the
   * join check then returns false.
   */
  private List<TNode> getJoinOrderingFieldCandidates( )
  {
    final List<TNode> candidates = new ArrayList<TNode>();
    final TNode joinTableNode = this.getJoinTable();
    if (joinTableNode == null)
      return candidates;
    final List<TNode> joinFieldSchemaNodes = HierarchyUtils
      .getFieldSchemaNodes( joinTableNode.getOccurrenceRootNode() );
    this.addOrderingFieldCandidatesForTableNode( candidates, joinFieldSchemaNodes );
    return candidates;
  }

  private boolean isOrderingFieldPathValid(
    final Path orderingFieldPath)
  {
    final List<TNode> candidates = this.getOrderingFieldCandidates();
    for (final TNode n : candidates)
    {
      // Both sides are prefixed with Path.SELF so the field's path and the configured path are in
      // the same form before equals compares them.
      final Path candidate = Path.SELF.add( n.getPathInAdaptation() );
      final Path proposed = Path.SELF.add( orderingFieldPath );
      if (candidate.equals( proposed ))
        return true;
    }
    return false;
  }

  private boolean isJoinOrderingFieldPathValid(
    final Path orderingFieldPath)
  {
    // A null path cannot match any field, so it is rejected before the link table is looked up.
    if (orderingFieldPath == null)
      return false;
    final List<TNode> candidates = this.getJoinOrderingFieldCandidates();
    for (final TNode n : candidates)
    {
      final Path candidate = Path.SELF.add( n.getPathInAdaptation() );
      final Path proposed = Path.SELF.add( orderingFieldPath );
      if (candidate.equals( proposed ))
        return true;
    }
    return false;
  }

  private void addOrderingFieldCandidatesForTableNode(
    final List<TNode> candidates,
    final List<TNode> fieldSchemaNodes)
  {
    for (final TNode n : fieldSchemaNodes)
    {
      // Fields that are multi-occurrence, or sit under a multi-occurrence node, are skipped.
      if (n.isAncestorOrSelfMultiOccurrenced())
        continue;
      // A field counts as hidden if it is hidden in the default view or its category is exactly
      // "Hidden" (the comparison is case-sensitive).
      final boolean hidden = n.isHiddenInDefaultView()
        || (n.getCategory() != null && n.getCategory().equals( "Hidden" ));
      // Only these two integer type names qualify; a field of any other numeric type is rejected.
      final boolean integer = n.getXsTypeName() == SchemaTypeName.XS_INTEGER
        || n.getXsTypeName() == SchemaTypeName.XS_INT;
      // An ordering field must be hidden, of xs:integer or xs:int type and not a primary key.
      if (hidden && integer && !n.isPrimaryKey())
        candidates.add( n );
    }
  }

  /**
   * Returns a table only when the link from the source level to this level goes through a link
   * table; returns null for a level without a source level and for links that do not use a link
   * table.
   */
  private TNode getJoinTable( )
  {
    // Get the join table for the specified level.
    final DimensionLevel sourceLevel = this.targetLevel.getSourceLevel();
    if (sourceLevel == null)
      return null;
    final DimensionLink link = sourceLevel.getLinkForTargetLevel( this.targetLevel );
    if (link != null && link.isLinkedByLinkTable())
      return (TNode) link.getLinkTable().getTableNode();
    return null;
  }
}
