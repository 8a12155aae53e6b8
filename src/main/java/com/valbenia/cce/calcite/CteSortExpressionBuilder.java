/*
 * Builds the Calcite sort expressions for one schema node by visiting how its value is labelled,
 * each visit returning the list of RexNode keys to sort by, in priority order. Unlabelled nodes
 * sort on their own field, while static, constraint and programmatic labels wrap that field in a
 * label call fed with the row's $adaptation system column. Pattern labels on table references sort
 * on their display nodes, reached through a left join on the shared CteRelBuilder when one is
 * required. Each hop to another table creates a child builder with the new table, alias and path,
 * so nested references resolve from there.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeValueLabellingVisitor;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class CteSortExpressionBuilder implements TNodeValueLabellingVisitor<List<RexNode>>
{
  private final CteRelBuilder rBuilder;
  private final TblTable currentTable;
  /**
   * Alias that fields are read from, and the path prefix added to each node path; the prefix
   * becomes ROOT once a join has moved the alias onto the referenced table.
   */
  private final String currentAlias;
  private final Path currentPath;
  private final Session session;
  private final Locale locale;

  CteSortExpressionBuilder(
    final CteRelBuilder aRBuilder,
    final TblTable aTable,
    final String aAlias,
    final Path aPath,
    final Session aSession,
    final Locale aLocale)
  {
    rBuilder = aRBuilder;
    currentTable = aTable;
    currentAlias = aAlias;
    currentPath = aPath;
    session = aSession;
    locale = aLocale;
  }

  @Override
  public Locale getLocale() { return locale; }

  @Override
  public List<RexNode> visitStaticLabelOnEnumeration(final TNode node)
  {
    return visitDefault(node);
  }

  @Override
  public List<RexNode> visitConstraintLabelOnEnumeration(final TNode node)
  {
    return visitDefault(node);
  }

  @Override
  public List<RexNode> visitDynamicLabelOnEnumeration(final TNode node)
  {
    return visitNoLabelDefault(node);
  }

  @Override
  public List<RexNode> visitProgrammaticLabelOnTableRef(final TNode node)
  {
    return visitDefault(node);
  }

  private List<RexNode> visitDefault(final TNode node)
  {
    // Reuses the single raw field expression and passes it, with the current alias's $adaptation
    // column as value context, to the label call, so one sort key comes out.
    final RexNode fieldExp = visitNoLabelDefault(node).get(0);
    final RexNode valueContext = rBuilder.field(currentAlias, CteSystemColumn.ADAPTATION.name);
    return Collections.singletonList(rBuilder.makeLabelCall(fieldExp, valueContext, node, locale));
  }

  @Override
  public List<RexNode> visitPatternLabelOnTableRef(final TNode node, final TNode... displayNodes)
  {
    SchemaFacetTableRef tblRefFacet = node.getFacetOnTableReference();
    String refAlias = currentAlias;
    Path refFieldPath = currentPath.add(node.getPathInAdaptation());
    TblTable refTbl = (TblTable)RtcFacetBridge.getReferencedFunctionalTable(currentTable, tblRefFacet);
    // With no session, no permission check is made and the display nodes are always used.
    if (session != null)
    {
      //Check if any display node is hidden
      final AcfTablePermissions tablePermissions = ((SessionImpl)session).getPermissionsManager().getTablePermissions(refTbl);
      for (TNode dNode: displayNodes)
      {
        // If even one display node is hidden on the referenced table, the whole reference falls
        // back to its raw key fields, so hidden values never drive the order.
        if (tablePermissions.getNodePermission(dNode).isHidden())
        {
          return visitNoLabelOnTableRef(node);
        }
      }
    }
    // After a join, display nodes are read from the joined alias at ROOT; without one, they are
    // read on the current row under the reference's own path, for example currentPath plus the
    // reference node's path.
    if (TNodeValueLabellingVisitor.isJoinRequired(tblRefFacet, displayNodes))
    {
      refAlias = rBuilder.leftJoinIfNeeded(currentAlias, refFieldPath, node, refTbl);
      refFieldPath = Path.ROOT;
    }
    final CteSortExpressionBuilder cldVisitor = new CteSortExpressionBuilder(rBuilder, refTbl, refAlias, refFieldPath, session, locale);
    // Display nodes may each add several keys; they are appended in display-node order, which sets
    // their sort priority.
    final List<RexNode> sortFields = new ArrayList<>(1);
    for (TNode dNode: displayNodes)
    {
      sortFields.addAll(dNode.accept(cldVisitor));
    }
    return sortFields;
  }

  @Override
  public List<RexNode> visitNoLabelOnTableRef(final TNode node)
  {
    // One sort key per accessor, in accessor order, each taken from the current alias under
    // currentPath plus the accessor's full target path.
    final List<XPpTableReferenceAccessor> accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors(node);
    final List<RexNode> sortFields = new ArrayList<>(accessors.size());
    for (XPpTableReferenceAccessor acc : accessors)
    {
      final Path targetPath = acc.getFullPathToTargetNode();
      final RexNode fieldExp = rBuilder.field(1, currentAlias, currentPath.add(targetPath));
      sortFields.add(fieldExp);
    }
    return sortFields;
  }

  @Override
  public List<RexNode> visitNoLabelDefault(final TNode node)
  {
    final Path nodePath = node.getPathInAdaptation();
    final RexNode fieldExp = rBuilder.field(1, currentAlias, currentPath.add(nodePath));
    return Collections.singletonList(fieldExp);
  }

  @Override
  public List<RexNode> visitLinkNodeByTableRef(final TNode node)
  {
    final LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction)node.getSchemaLinkedField();
    final TNode relationshipNode = (TNode)linkedField.getRelationshipNode();
    // The linked field is resolved against the current table's container adaptation.
    final TNode linkedNode = linkedField.getLinkedField((ValueContext)currentTable.getContainerAdaptation());
    // A link by table reference is handled as a pattern label on its relationship node with the
    // linked field as the only display node, so join and permission rules are shared.
    return visitPatternLabelOnTableRef(relationshipNode, linkedNode);
  }

  @Override
  public List<RexNode> visitLinkNodeByTableRefInverse(final TNode node)
  {
    final LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction)node.getSchemaLinkedField();
    final TNode relationshipNode = (TNode)linkedField.getRelationshipNode();
    final TNode linkedNode = linkedField.getLinkedField((ValueContext)currentTable.getContainerAdaptation());
    final SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
    final AssociationLinkByTableRefInverse tableRefInverse = (AssociationLinkByTableRefInverse)relationship;
    final TblTable targetTable = (TblTable)tableRefInverse.getTargetTable(currentTable.getContainerAdaptation());
    // The inverse link always goes through the alias returned for the relationship from the
    // current table, and the linked node is then read from the target table at ROOT.
    final String targetTableAlias = rBuilder.leftJoinIfNeeded(currentAlias, currentTable, relationshipNode);
    final CteSortExpressionBuilder cldVisitor = new CteSortExpressionBuilder(rBuilder, targetTable, targetTableAlias, Path.ROOT, session, locale);
    return linkedNode.accept(cldVisitor);
  }
}
