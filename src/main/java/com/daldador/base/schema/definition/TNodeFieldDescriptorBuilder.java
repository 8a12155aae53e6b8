package com.daldador.base.schema.definition;

import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.cce.cache.records.SerializationTypesUtils;
import com.valbenia.cce.cache.schema.descriptors.DmdStore;
import com.valbenia.schema.info.SchemaFacetTableRef;

// Builder class to create descriptors for a root instance or for a particular root occurrence
final class TNodeFieldDescriptorBuilder {

  /**
   * Entry point. The node is passed both as the compiled node and as the node to compile.
   * Following a chain of facets later changes only the second argument.
   */
  static final Descriptors.FieldDescriptor build(
      TNode aNode, DmdStore aStore) {
    final TNode rootNode = aNode;

    return new TNodeFieldDescriptorBuilder(aStore).buildDescriptor(rootNode, aNode);
  }

  private final DmdStore store;

  private TNodeFieldDescriptorBuilder(DmdStore aStore) {
    store = aStore;
  }

  /** Compute the fields of the descriptor. @param aCompiledNode Current compiled node @param aNode
   * Node to compile: it may corresponds to the notion of facet on table reference */
  private Descriptors.FieldDescriptor buildDescriptor(
      TNode aCompiledNode, TNode aNode) {
    // Storage is decided by the compiled node, not by a facet target. A column that follows a
    // chain of references keeps its own stored or descendant setting.
    boolean isValueStored =
        aCompiledNode.isTerminalValueStored() || aCompiledNode.isTerminalValueDescendant();
    boolean isList = aNode.isList();

    // If the node is a facet on table reference, then the value to store in the
    // descriptor is the pk of the table pointed by the facet
    SchemaFacetTableRef facet = aNode.getFacetOnTableReference();
    if (facet != null) {
      TNode[] referencedPKNodes = (TNode[]) facet.getTablePrimaryKeyNodes();

      // A single-column primary key becomes one plain field typed like the key column. A key with
      // several columns becomes a group of its columns.
      if (referencedPKNodes.length == 1) {
        TNode target = referencedPKNodes[0];

        // This is to support nested facet on table references
        // <root>/column<facet on table ref> -> <root>/pkA<facet on table ref> ->
        // <root>/pkB
        // In this case, we don't want to create a group <root>/column but a simple
        // field.
        if (target.getFacetOnTableReference() != null) {
          // Keeps aCompiledNode while stepping to the target. The final field is registered under
          // the original column, with the type of the last key in the chain.
          return buildDescriptor(aCompiledNode, target);
        }
        // The node represents the pk of the table pointed by the facet at position 0
        else {
          Descriptors.SchemaType type = SerializationTypesUtils.toSchemaType((SimpleType) target.getType());

          // The list flag comes from the compiled node, not from the key column it is typed after.
          return store.addField(aCompiledNode, type, aCompiledNode.isList(), isValueStored);
        }
      } else {
        // The node represents the pk of the table pointed by the facet
        // The group contains all the nodes belonging to the pk
        store.startGroup(aCompiledNode.getPathInSchema(), aCompiledNode.isList(), isValueStored);

        // Each key column is its own compiled node. A key column that is itself a facet resolves
        // independently inside this group.
        for (TNode refnode : referencedPKNodes) buildDescriptor(refnode, refnode);

        // Facet-derived groups pass true as the second argument. Ordinary complex groups below
        // pass false.
        return store.endGroup(aNode.isPrimaryKey(), true);
      }
    }
    // The node is not a facet
    else {
      Type nodeType = aNode.getType();

      // The node is a simple type
      if (nodeType instanceof SimpleType || aNode.isTableNode()) {
        // Nodes whose value is not stored are added with a null schema type. Table nodes also take
        // this branch.
        Descriptors.SchemaType type =
            !isValueStored
                ? null
                : SerializationTypesUtils.toSchemaType((SimpleType) nodeType);
        return store.addField(aNode, type, isList, isValueStored);
      }
      // The node is a complex type
      else {
        // The node represents a group of fields
        store.startGroup(aNode.getPathInSchema(), isList, isValueStored);

        // For each node contained by the group, compute its descriptor
        for (TNodeChild child : aNode.getChildren(true)) {
          // Children go back through setupDescriptorsRecursively. Their own fields and groups are
          // therefore added between this startGroup and endGroup.
          child.setupDescriptorsRecursively(store);
        }
        return store.endGroup(aNode.isPrimaryKey(), false);
      }
    }
  }
}
