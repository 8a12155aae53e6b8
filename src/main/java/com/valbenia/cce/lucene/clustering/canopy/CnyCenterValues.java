/*
 * Holds the value contexts from which a center record's field values are read: first the center
 * record, then records of related tables. One factory checks each supplied context against the
 * configured table paths and refuses a second context for the same table. The other starts from a
 * record and, only when the spec has linked nodes, follows foreign keys, reverse foreign keys or
 * join tables, adding a context for each related record that its nodes' exclusion criteria do not
 * reject. getValue reads from the first context whose table owns the node and, for string nodes,
 * may blank out query-syntax characters.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy_Optimized;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducerSpec.CnyRelationshipType;
import com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducerSpec.Node;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.relationships.ReverseRelationshipResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A {@link CnyCenterValues} is a set of {@link ValueContext} of the <i>center</i> record and
 * related records.
 */
final class CnyCenterValues {

  private final List<ValueContext> valueContexts = new ArrayList<>();

  static CnyCenterValues of(Set<Path> configuredTables, final ValueContext... valueContexts) {
    final CnyCenterValues cnyCenterValues = new CnyCenterValues();
    for (ValueContext valueContext : valueContexts) {
      // Each context's table path must be among the configured paths, such as those from
      // CnyCanopyProducerSpec.getTablesPaths; otherwise construction stops with an exception.
      if (!configuredTables.contains(valueContext.getAdaptationTable().getTablePath())) {
        throw new EbxRuntimeException(
            "This " + ValueContext.class.getSimpleName() + " " + valueContext + " is from an unrelated table");
      }
      // add also rejects a second context for a table that is already present.
      cnyCenterValues.add(valueContext);
    }
    return cnyCenterValues;
  }

  static CnyCenterValues of(Adaptation aRecord, CnyCanopyProducerSpec producerSpec) {
    final CnyCenterValues cnyCenterValues = new CnyCenterValues();
    final ValueContext valueContext = aRecord.createValueContext();
    // The center record's context is added first and directly, so it is the one read for nodes of
    // its own table.
    cnyCenterValues.valueContexts.add(valueContext);
    if (producerSpec.hasRelationships()) {
      cnyCenterValues.fetchLinkedValues(valueContext, producerSpec.getSpecNodes());
    }
    return cnyCenterValues;
  }

  private CnyCenterValues() {
  }

  /**
   * Return the value on root or related records.
   * Note: special characters of string values are replaced by " " when the search strategy of
   * the node supports the search syntax.
   *
   * @param node The field node.
   * @return The current node value or <code>null</code> if not found.
   */
  Object getValue(final Node node) {
    final Object value = getValueFromValueContext(node);
    // Only nodes whose Java type is String go through special-character removal; other values are
    // returned as found.
    return ((TNode) node.getSchemaNode()).isJavaTypeString() ? deleteSpecialChars(node, value) : value;
  }

  private void fetchLinkedValues(ValueContext aRecord, List<Node> nodes) {

    // Nodes of the center table are dropped, and the rest are grouped by their table node so that
    // each related table is fetched once.
    final Map<SchemaNode, List<Node>> nodesByTable = nodes.stream()
        .filter(n -> n.getRelationshipType() != CnyRelationshipType.NO_RELATIONSHIP)
        .collect(Collectors.groupingBy(n -> n.getSchemaNode().getTableNode()));

    for (Map.Entry<SchemaNode, List<Node>> entry : nodesByTable.entrySet()) {
      final List<Node> childNodes = entry.getValue();
      // The relationship type and join nodes of the first node in each group drive the fetch for
      // the whole table, so all nodes of one table are expected to share them.
      final Node childTableNode = childNodes.get(0);
      final List<Adaptation> childTableRecords;
      switch (childTableNode.getRelationshipType()) {
        case FOREIGN_KEY:
          childTableRecords = getLinkedRecordsByFK(aRecord, childTableNode.getJoinNode());
          break;
        case REVERSE_FOREIGN_KEY:
          childTableRecords = getLinkedRecordsByRFK(aRecord, childTableNode.getJoinNode());
          break;
        case JOIN_TABLE:
          childTableRecords = getLinkedRecordsByJoinTable(aRecord, childTableNode);
          break;
        default:
          throw new IllegalStateException(
              "The relationship [" + childTableNode.getRelationshipType() + "] is not supported.");
      }
      // Every child record that is not excluded adds its own context; because lookups stop at the
      // first matching table, later records of the same table are not read by getValue.
      for (Adaptation childRecord : childTableRecords) {
        if (!isChildRecordExcluded(childRecord, childNodes)) {
          valueContexts.add(childRecord.createValueContext());
        }
      }
    }
  }

  private boolean isChildRecordExcluded(Adaptation childRecord, List<Node> tableNodes) {
    for (Node n : tableNodes) {
      // Only nodes with an exclusion on the child table take part, and the child is dropped as
      // soon as one such node's criteria accept its value.
      if (!n.getExclusionCriteria().hasExclusionOnChildTable()) {
        continue;
      }
      final Object value = childRecord.get(n.getSchemaNode());
      if (n.getExclusionCriteria().test(value)) {
        return true;
      }
    }
    return false;
  }

  private void add(ValueContext aValueContext) {
    for (ValueContext valueContext : valueContexts) {
      // Tables are compared with equals, so this path allows at most one context per table.
      if (valueContext.getAdaptationTable().equals(aValueContext.getAdaptationTable())) {
        throw new EbxRuntimeException("A " + ValueContext.class.getSimpleName() + " for table ["
            + valueContext.getAdaptationTable().getTablePath().format() + "] was already added: " + valueContext);
      }
    }
    valueContexts.add(aValueContext);
  }

  private Object deleteSpecialChars(Node node, final Object value) {
    final TNode tNode = (TNode) node.getSchemaNode();
    // Equals-filter nodes keep their exact value.
    if (tNode == null || node.isEqualsFilter()) {
      return value;
    }

    final SchemaNodeSearchStrategy ss = tNode.getDefaultSearchStrategyOrNull();
    final boolean supportsSearchSyntax = ss instanceof SchemaNodeSearchStrategy_Optimized
        && ((SchemaNodeSearchStrategy_Optimized) ss).getProperties().supportsSearchSyntax();

    // no need to change values when the search strategy does not support the search syntax
    if (!supportsSearchSyntax) {
      return value;
    }

    // A multi-valued field arrives as an Object[], and its elements are cleaned in that same
    // array, which is then returned; a single value goes through CnyCanopyUtils.deleteSpecialChars
    // and may come back as null.
    if (!(value instanceof Object[])) {
      return CnyCanopyUtils.deleteSpecialChars(value);
    }

    final Object[] values = (Object[]) value;
    for (int i = 0; i < values.length; i++) {
      values[i] = CnyCanopyUtils.deleteSpecialChars(values[i]);
    }
    return values;
  }

  private Object getValueFromValueContext(final Node node) {
    final SchemaNode schemaNode = node.getSchemaNode();
    // Contexts are scanned in insertion order, and the first whose table node matches the node's
    // table wins; if none matches, the result is null.
    for (ValueContext valueContext : valueContexts) {
      if (valueContext.getAdaptationTable().getTableNode().equals(schemaNode.getTableNode())) {
        return valueContext.getValue(schemaNode);
      }
    }
    return null;
  }

  private List<Adaptation> getLinkedRecordsByRFK(ValueContext aValueContext, SchemaNode aJoinNode) {
    final List<Adaptation> linkedRecords = new ArrayList<>();
    final SchemaFacetTableRef tableRef = aJoinNode.getFacetOnTableReference();
    ReverseRelationshipResult reverseResult = RtcFacetBridge.getReverseRelationshipResultIntraDataset(tableRef, aValueContext, null);
    // The result is drained until nextAdaptation returns null, then closed by try-with-resources.
    try (RequestResult result = reverseResult.getResult()) {
      Adaptation linkedRecord;
      while ((linkedRecord = result.nextAdaptation()) != null) {
        linkedRecords.add(linkedRecord);
      }
    }
    return linkedRecords;
  }

  private List<Adaptation> getLinkedRecordsByFK(ValueContext aValueContext, SchemaNode joinNode) {
    final SchemaFacetTableRef tableRef = joinNode.getFacetOnTableReference();
    return tableRef.getLinkedRecords(aValueContext);
  }

  private List<Adaptation> getLinkedRecordsByJoinTable(ValueContext aValueContext, Node aNode) {

    // nodes are in a "join" table.
    // A is the main table
    // AB is the join table
    // B is the linked table

    final SchemaNode mainJoin = aNode.getMainJoinNode();
    final SchemaNode supportJoin = aNode.getSupportJoinNode();

    // identify all AB records referencing the A record
    final List<Adaptation> linkedRecords = new ArrayList<>();
    // Each AB record's B records are appended without removing duplicates, so two AB rows pointing
    // to the same B record yield that B record twice.
    List<Adaptation> joinTableRecords = getLinkedRecordsByRFK(aValueContext, mainJoin);
    for (Adaptation a : joinTableRecords) {
      // identify the B records referenced by each AB record
      linkedRecords.addAll(getLinkedRecordsByFK(a.createValueContext(), supportJoin));
    }
    return linkedRecords;
  }

}
