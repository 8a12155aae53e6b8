/*
 * Models the sub-root of one table, sharing its path in schema with the table node it was created
 * for. While its children are created it may add a metadata child, which is exposed through
 * getChildren(true) and getMetadataRootNode. The primary key descriptor, the Lucene descriptor and
 * the dimension node are filled in by setup calls or on first use. Triggers belong to each table,
 * and UI filters are read from the container node.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.TrgTableTriggerSupport;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdPrimaryKey;
import com.valbenia.cce.cache.schema.descriptors.DmdStore;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.metadata.SchemaMetadataConstants;
import com.valbenia.ui.UITableFilter;

/**
 * This node represents a table.
 *
 * <p>Its container root is an {@link TNodeRootForInstance}
 *
 * <p>Its children are the nodes of the table description, plus an optional metadata node
 *
 */
@EBXInternalAPI
public final class TNodeRootForOccurrence extends TNodeRoot {

  private final TrgTableTriggerSupport triggerSupport = new TrgTableTriggerSupport();

  private final TNode container;

  @Override
  public TNodeRootForInstance getTNodeContainerRoot() {
    // Reaches the instance root through the table node's own root, cast to the instance type.
    return (TNodeRootForInstance) container.getTNodeRoot();
  }

  private final int tableNumber;

  protected TNodeRootForOccurrence(
      Type aRootType, TNode aContainer, final int aTableNumber, final SchemaCompiler aCompiler) {

    super(
        aRootType,
        // for a table root, path in schema = path of the container
        aContainer.getPathInSchema(),
        aCompiler);
    container = aContainer;
    tableNumber = aTableNumber;
  }

  @Override
  protected TNodeChild[] _createNodeChildren_core(final SchemaCompiler aCompiler) {
    TNodeChild[] subNodes = super._createNodeChildren_core(aCompiler);
    for (TNodeChild child : subNodes) {
      // If the table already declares a child with the metadata step name, a warning is recorded
      // and no metadata child is added.
      if (SchemaMetadataConstants.METADATA_PATH.getLastStep().equals(child.getPathInAdaptation().getLastStep())) {
        aCompiler.addSpecificCompilationMessage(this, CompilationMessages.get_Schema_Table_Metadata_AlreadyExist(
            Severity.WARNING,
                SchemaMetadataConstants.METADATA_PATH.getLastStep().format()));
        return subNodes;
      }
    }
    // Otherwise the metadata child is built from the first subtype of the type's metadata subtree,
    // when that subtree exists.
    ComplexType metadataSubTree = ((ComplexType) getType()).getMetadata();
    if (metadataSubTree == null) {
      return subNodes;
    }
    Type type = metadataSubTree.subTypes.get(0);
    // The metadata child takes the next index after the regular children; with 3 children it gets
    // index 3 and sits last in childrenWithMetadata.
    int startIdx = subNodes.length;
    AspectKey key = type.getElementName();
    metadataRootNode = new TNodeChild(this, key, startIdx, aCompiler);
    childrenWithMetadata = new TNodeChild[subNodes.length + 1];
    System.arraycopy(subNodes, 0, childrenWithMetadata, 0, subNodes.length);
    childrenWithMetadata[subNodes.length] = metadataRootNode;
    // The regular array is returned unchanged; the extended array is served only by
    // getChildren(true).
    return subNodes;
  }

  @Override
  public TNodeChild[] getChildren(boolean includeMetadata) {
    // With no metadata child, or when metadata is excluded, this falls back to the regular
    // children.
    return (metadataRootNode != null && includeMetadata) ? childrenWithMetadata : super.getChildren();
  }

  // === Table mode ===

  @Override
  public boolean isManagingTables() {
    return false;
  }

  // === Descriptor handling ===

  public TNode getTNodeContainer() {
    return this.container;
  }

  @Override
  public int getPkVersionNumber() {
    // Reports version 0 until setupPkVersion has stored a primary key descriptor.
    if (primaryKeyDescriptor == null) {
      return 0;
    }
    return primaryKeyDescriptor.getPkVersionNumber();
  }

  @Override
  protected void setupPkVersion(DmdStore aStore) {
    // The shared descriptor setup calls this after adding the metadata fields, so the store
    // computes the key version from the complete field set.
    primaryKeyDescriptor = aStore.computePkVersionHandlingEvolution();
  }

  // === trigger management ===

  @Override
  public Iterable<UITableFilter> getUITableFilters() {
    return getTNodeContainer().getUITableFilters();
  }

  @Override
  public TrgTableTriggerSupport getTriggerSupport() {
    return triggerSupport;
  }

  private DmdPrimaryKey primaryKeyDescriptor;

  private LxdIndexDescriptor_Model luceneDescriptor;

  private HrsDimensionNode p_dimensionNode;

  public HrsDimensionNode getDimensionNode() {
    // Created on the first call from the table node, then reused.
    if (p_dimensionNode == null) {
      p_dimensionNode = new HrsDimensionNode(getTNodeContainer());
    }
    return p_dimensionNode;
  }

  @Override
  public LxdIndexDescriptor_Model getIndexDescriptor() {
    return luceneDescriptor;
  }

  protected final void setupLuceneIndex(SchemaCompiler aCompiler) {
    // Fails unless the compiler is at step G; the instance root calls this for each table before
    // that table's search strategies.
    aCompiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_G);

    if (getSchema().isHistorySchema()) {
      // no Lucene index is created for a history schema
      return;
    }

    // The descriptor is stored only when the recursive pass leaves no compilation errors, so
    // getIndexDescriptor can return null.
    final LxdIndexDescriptorBuilder builder = new LxdIndexDescriptorBuilder(this.getTableNode());
    setupLuceneIndexRecursively(builder);
    if (aCompiler.hasErrors()) {
      return;
    }
    luceneDescriptor = builder.build();
  }

  @Override
  public int getTableNumber() {
    return tableNumber;
  }


  public DmdPrimaryKey getPrimaryKeyDescriptor() {
    return primaryKeyDescriptor;
  }

  private TNodeChild[] childrenWithMetadata;

  private TNodeChild metadataRootNode;

  @Override
  public final TNode getMetadataRootNode() {
    return metadataRootNode;
  }
}
