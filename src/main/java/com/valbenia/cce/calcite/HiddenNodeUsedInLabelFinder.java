/*
 * Answers, through the labelling visitor, whether the label of a node relies on a node that the
 * session's dataset permissions hide. Plain cases check only the visited node's own permission in
 * visitNoLabelDefault. Associations, pattern labels on table references and linked fields resolve
 * the referenced table first. A new finder then runs over the nodes that form the label there,
 * using that table's dataset as context. The search stops at the first hidden node, and without a
 * dataset in the context every node counts as not hidden.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeValueLabellingVisitor;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.Session;
import com.valbenia.ui.UILabelRenderers;

import java.util.Locale;

/**
 * <p>Simulates the check on hidden nodes used in record label
 * (label pattern, dynamic label, table label render, association).</p>
 */
public final class HiddenNodeUsedInLabelFinder
  implements TNodeValueLabellingVisitor<Boolean> {

  private final ValueContext valueContext;
  private final Session session;
  private final Locale locale;
  /**
   * Permissions of the dataset held by the value context, or null when the context has no
   * adaptation; visitNoLabelDefault reads this to decide each node.
   */
  private final AcfDatasetPermissions datasetPermissions;

  public HiddenNodeUsedInLabelFinder(
      final ValueContext valueContext,
      final Session session,
      final Locale locale) {
    this.valueContext = valueContext;
    this.session = session;
    this.locale = locale;

    // Resolved once per finder; each nested finder created in applyVisitorOnDisplayNodes resolves
    // its own permissions for the target table's dataset.
    final Adaptation datasetOrNull = valueContext.getAdaptationInstance();
    datasetPermissions = datasetOrNull == null
        ? null
        : ((SessionImpl) session).getPermissionsManager().getDatasetPermissions(datasetOrNull);
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public Boolean visitStaticLabelOnEnumeration(TNode parameter) {
    return visitNoLabelDefault(parameter);
  }

  @Override
  public Boolean visitConstraintLabelOnEnumeration(TNode parameter) {
    return visitNoLabelDefault(parameter);
  }

  @Override
  public Boolean visitDynamicLabelOnEnumeration(TNode parameter) {
    return visitNoLabelDefault(parameter);
  }

  @Override
  public Boolean visitProgrammaticLabelOnTableRef(TNode tableNode) {
    return visitNoLabelDefault(tableNode);
  }

  @Override
  public Boolean visitLabelOnAssociation(TNode node) {
    // Without a session the referenced table is not explored, and only the association node's own
    // permission is checked.
    if (session == null)
      return visitNoLabelDefault(node);

    // start to get display nodes of referenced table
    TNode targetTableNode = (TNode) node.getRelationship().getTableNode(valueContext.getAdaptationInstance());
    UILabelRenderers tableLabelRenderers = targetTableNode.getTableFunction().getUILabelRenderers();
    // A target table with no label renderers or no displayed fields gives nothing to inspect, so
    // the check falls back to the association node itself.
    if (tableLabelRenderers == null) {
      return visitNoLabelDefault(node);
    }

    TNode[] displayNodes = tableLabelRenderers.getDisplayedFields(getLocale(), targetTableNode);
    if (displayNodes == null) {
      return visitNoLabelDefault(node);
    }

    // determine referenced table
    final Adaptation adaptationInstance = valueContext.getAdaptationInstance();
    // The target table is resolved from the current dataset; with no dataset there is no table to
    // bind the nested finder to, so only the node itself is checked.
    if (adaptationInstance == null)
      return visitNoLabelDefault(node);

    SncAssociationAbstractImpl relationship = (SncAssociationAbstractImpl) node.getRelationship();
    AdaptationTable relatedTable = relationship.getTargetTable(adaptationInstance);

    // finally execute visitor on displayNodes using referenced table as context
    return applyVisitorOnDisplayNodes(relatedTable, displayNodes);
  }

  @Override
  public Boolean visitPatternLabelOnTableRef(TNode tableNode, TNode... parameters) {
    if (session == null)
      return visitNoLabelDefault(tableNode);

    // to get label nodes present in table ref, we need to understand what is the referenced table
    SchemaFacetTableRef tblRefFacet = tableNode.getFacetOnTableReference();
    // The pattern's parameter nodes belong to the referenced table, so they are checked in that
    // table's context rather than the current one.
    AdaptationTable relatedTable = RtcFacetBridge.getReferencedFunctionalTable(valueContext, tblRefFacet);

    // finally execute visitor on displayNodes using referenced table as context
    return applyVisitorOnDisplayNodes(relatedTable, parameters);
  }

  @Override
  public Boolean visitNoLabelOnTableRef(TNode tableNode) {
    return visitNoLabelDefault(tableNode);
  }

  @Override
  public Boolean visitNoLabelDefault(TNode parameter) {
    // Base case of the recursion: with no dataset there are no permissions to consult, so the node
    // is reported as visible.
    if (datasetPermissions == null)
      return Boolean.FALSE;
    return datasetPermissions.getNodePermission(parameter).isHidden();
  }

  @Override
  public Boolean visitLinkNodeByTableRefInverse(TNode linkedTableNode) {
    return applyVisitorOnLinkedNode(linkedTableNode);
  }

  @Override
  public Boolean visitLinkNodeByTableRef(TNode node) {
    return applyVisitorOnLinkedNode(node);
  }

  /** Applies this visitor on display nodes using target AdaptationTable, and not current one */
  private Boolean applyVisitorOnDisplayNodes(AdaptationTable targetTable, TNode... displayNodes) {
    // A fresh finder bound to the target table's dataset makes that dataset's permissions apply,
    // while session and locale are shared. The loop stops at the first hit: with display nodes [a,
    // b, c] and b hidden, it returns TRUE without visiting c. An empty array returns FALSE.
    HiddenNodeUsedInLabelFinder visitor = new HiddenNodeUsedInLabelFinder(targetTable.getContainerAdaptation().createValueContext(), session, locale);
    for (TNode dNode : displayNodes)
      if (dNode.accept(visitor))
        return Boolean.TRUE;
    return Boolean.FALSE;
  }

  private Boolean applyVisitorOnLinkedNode(TNode node) {
    if (session == null)
      return visitNoLabelDefault(node);

    // The linked field gives both the relationship that leads to the other table and the field
    // read there, resolved in the current context.
    LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) node.getSchemaLinkedField();
    // relationship can be defined by table reference or explicit relationship
    TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
    TNode linkedNode = linkedField.getLinkedField(valueContext);
    final Adaptation adaptationInstance = valueContext.getAdaptationInstance();
    // A linked node only exists under a record or dataset, so a context without an adaptation is
    // rejected.
    if (adaptationInstance == null)
      throw new ShouldNotBeCalledException("Data context objects that are not a record or a dataset should not contain linked node.");

    // finally determine referenced table
    final AdaptationTable relatedTable;
    SchemaFacetTableRef tableReference = relationshipNode.getFacetOnTableReference();
    // A table-reference facet on the relationship node takes precedence; otherwise the node's
    // explicit relationship supplies the target table.
    if (tableReference != null) {
      relatedTable = RtcFacetBridge.getReferencedFunctionalTable(valueContext, tableReference);
    }
    else {
      SchemaNodeExplicitRelationshipInternal relationship = (SchemaNodeExplicitRelationshipInternal) relationshipNode.getRelationship();
      relatedTable = relationship.getTargetTable(adaptationInstance);
    }

    // The single linked field is checked against the target table's permissions.
    return applyVisitorOnDisplayNodes(relatedTable, linkedNode);
  }
}
