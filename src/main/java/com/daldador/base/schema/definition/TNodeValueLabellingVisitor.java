/*
 * Sends a TNode to exactly one labelling callback, chosen from its linked-field relationship, its
 * association flag and its enumeration facet. Each case then builds its own label representation.
 * visit checks these in a fixed order: linked node first, then association, then the enumeration
 * facet. The labelled enumeration cases apply only when getLocale is non-null. Without a locale,
 * table references go to visitNoLabelOnTableRef and everything else goes to visitNoLabelDefault.
 * visitLabelOnTableRef splits labelled table references into programmatic, pattern and unlabelled
 * cases. The static helpers report whether the display nodes reach beyond the referenced table's
 * primary key.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.SchemaFacetDynamic;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaLinkedField;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Design pattern to visit a {@link TNode}.
 *
 */
public interface TNodeValueLabellingVisitor<T> {

  default T visit(TNode node) {
    // A linked node must rest on a table-ref link or on an inverse table-ref association; any
    // other relationship throws ShouldNotBeCalledException. The cast below assumes the
    // relationship node is a TNode.
    if (node.isLinkedNode()) {
      SchemaLinkedField linkedField = node.getSchemaLinkedField();
      TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
      SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
      if (relationship.isTableRefLink()) {
        return visitLinkNodeByTableRef(node);
      }
      if (relationship instanceof AssociationLinkByTableRefInverse) {
        return visitLinkNodeByTableRefInverse(node);
      }
      throw new ShouldNotBeCalledException("The linkField \"" + node.getPathInAdaptation() + "\" is not valid.");
    }
    if (node.isAssociationNode()) {
      return visitLabelOnAssociation(node);
    }
    SchemaFacetEnumeration enumFacet = node.getFacetEnumeration();
    if (enumFacet == null) {
      return visitNoLabelDefault(node);
    }
    // With a null locale every labelled branch is skipped, so only the unlabelled table-ref case
    // and the default remain.
    if (this.getLocale() != null) {
      if (enumFacet.isEnumerationStatic()) {
        return visitStaticLabelOnEnumeration(node);
      }
      if (enumFacet.isConstraintEnumeration()) {
        return visitConstraintLabelOnEnumeration(node);
      }
      // Needs both the facet-enumeration flag and a SchemaFacetDynamic instance; a facet with only
      // one of them falls through to the later checks.
      if (enumFacet.isFacetEnumeration() && enumFacet instanceof SchemaFacetDynamic) {
        return visitDynamicLabelOnEnumeration(node);
      }
      if (enumFacet.isEnumerationTableRef()) {
        return visitLabelOnTableRef(node);
      }
    }
    // When a locale is set, table references have already returned above, so this branch serves
    // them only when getLocale is null.
    if (enumFacet.isEnumerationTableRef()) {
      return visitNoLabelOnTableRef(node);
    }

    return visitNoLabelDefault(node);
  }



  T visitStaticLabelOnEnumeration(TNode node);

  T visitConstraintLabelOnEnumeration(TNode node);

  T visitDynamicLabelOnEnumeration(TNode node);

  default T visitLabelOnTableRef(TNode node) {
    // visit calls this only after isEnumerationTableRef is true, which is what this cast relies
    // on.
    final SchemaFacetTableRef refFacet = (SchemaFacetTableRef) node.getFacetEnumeration();
    // Check Black Box case.
    if (RtcFacetOnTableReferenceLabelUtils.getTableRefDisplayIfBlackBox(node) != null) {
      return visitProgrammaticLabelOnTableRef(node);
    }
    TNode[] displayNodes = RtcFacetOnTableReferenceLabelUtils.getTableRefLabelNodesOrNull(this.getLocale(), refFacet);
    // A null array means no label nodes apply for this locale, so the reference is treated as
    // unlabelled.
    if (displayNodes == null) {
      return visitNoLabelOnTableRef(node);
    }
    return visitPatternLabelOnTableRef(node, displayNodes);
  }

  T visitProgrammaticLabelOnTableRef(TNode node);

  T visitPatternLabelOnTableRef(TNode node, TNode ... displayNodes);

  T visitNoLabelOnTableRef(TNode node);

  T visitNoLabelDefault(TNode node);

  T visitLinkNodeByTableRef(TNode node);

  T visitLinkNodeByTableRefInverse(TNode node);

  default T visitLabelOnAssociation(TNode node) {
    // The default rejects association nodes, so implementations that can meet them must override
    // it.
    throw new UnsupportedOperationException("Unsupported visit association: " + node);
  }

  Locale getLocale();

  /**
   * @return <code>true</code> if a join is required in order to display the value of a table pattern label.<br>
   *         <code>false</code> otherwise.
   */
  static boolean isJoinRequired(SchemaFacetTableRef tableRef, TNode ... displayNodes) {
    return isJoinRequired(tableRef, Arrays.asList(displayNodes));
  }

  /**
   * @return <code>true</code> if a join is required in order to display the value of a table pattern label.<br>
   *         <code>false</code> otherwise.
   */
  static boolean isJoinRequired(SchemaFacetTableRef tableRef, Collection<? extends SchemaNode> displayNodes) {
    // A join is required as soon as one display node is not a primary-key node of the referenced
    // table. With key {id}, display {id} gives false and display {id, name} gives true. An empty
    // display list gives false.
    Set<SchemaNode> fpkNodes = new HashSet<SchemaNode>(Arrays.asList(tableRef.getTablePrimaryKeyNodes()));
    return !fpkNodes.containsAll(displayNodes);
  }
}
