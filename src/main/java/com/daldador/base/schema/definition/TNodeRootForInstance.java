/*
 * Models the top root of a schema, which also owns one sub-root per table. Setup registers tables
 * in an append-only list and in an identity map keyed by path. setup_stepA runs compilation passes
 * in a fixed order over this root, its descendants and the table roots, and stops after any
 * checked pass that left errors. computeDescriptorForTables first builds this root's descriptors
 * and search strategies, then handles each table in turn.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.TrgInstanceTriggerSupport;
import com.daldador.adaptation.perspective.hierarchy.HrsInstanceDataContainer;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdStoreFactory;
import com.valbenia.cce.calcite.CteRootSchema;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.schema.Path;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * This node represents the root of an EBX-Schema.
 *
 * <p>Its sub roots are the following {@link
 * com.daldador.base.schema.definition.TNodeRootForOccurrence}
 *
 */
@EBXInternalAPI
public final class TNodeRootForInstance extends TNodeRoot {

  protected TNodeRootForInstance(Type rootType, final SchemaCompiler aCompiler) {
    super(rootType, com.valbenia.schema.Path.ROOT, aCompiler);
  }

  // === getters and queries ===

  @Override
  public TNodeRootForInstance getTNodeContainerRoot() {
    return this;
  }

  /**
   * Returns the root corresponding to a table occurrence, or <code>null</code> if the path is
   * wrong.
   */
  public TNodeRootForOccurrence getTNodeRoot(
      final com.valbenia.schema.Path aTablePath) {

    // The map compares keys by identity, so a Path that is equal but a different instance returns
    // null.
    return tableRootsByPath.get(aTablePath);
  }

  // === table mode ===

  @Override
  public boolean isManagingTables() {
    // True once at least one table sub-root has been registered.
    return !tableRoots.isEmpty();
  }

  @Override
  public int getPkVersionNumber() {
    return 0;
  }

  // === setup ===

  /**
   * Setup the sub root node corresponding to a table.
   *
   * <p>Returns <code>null</code> and registers a compilation error if the table path is too long.
   */
  protected TNodeRootForOccurrence registerTableNodeForSetup(
      final TNode tnode, final SchemaCompiler aCompiler) {
    // On failure no sub-root is created, so the table count and the numbering of later tables stay
    // unchanged.
    if (tnode.getPathInAdaptation().format().length() > 255) {
      aCompiler.addSpecificCompilationError(
          tnode,
          "Table path length cannot be greater than 255 characters (" + _ProductInfo.getProductName(For.LABEL) + " limitation).");
      return null;
    }

    Type typeRootForOccurrence = tnode.getType().cloneTypeForRootOccurrence();
    // The table number is the list size plus one, taken before the add, so the first table gets 1
    // and the n-th gets n, which matches the id-1 access rule of tableRoots.
    TNodeRootForOccurrence nodeRootForOccurrence =
        new TNodeRootForOccurrence(typeRootForOccurrence, tnode, tableRoots.size() + 1, aCompiler);
    tableRoots.add(nodeRootForOccurrence);
    // Keyed by the sub-root's path in schema, which is the table node's own path, so getTNodeRoot
    // finds it only through that same Path instance.
    tableRootsByPath.put(nodeRootForOccurrence.getPathInSchema(), nodeRootForOccurrence);
    return nodeRootForOccurrence;
  }

  protected void setup_stepA(SchemaCompiler aCompiler) {
    getValueAccessSpec().setupAdaptationNodeProperty(this, aCompiler);
    // Table roots are registered before the passes below, because each of those passes also visits
    // them.
    setup_registerTableRoots(aCompiler, false);
    if (aCompiler.hasErrors()) {
      return;
    }

    applyToTableRoots(t -> t.getValueAccessSpec().setupAdaptationNodeProperty(t, aCompiler));
    if (aCompiler.hasErrors()) {
      return;
    }
    // Table and select functions are set up before XS properties, identity constraints and other
    // extensions, and those last three passes run without any error check between them.
    applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setupTableAndSelectFunctions(aCompiler));
    if (aCompiler.hasErrors()) {
      return;
    }
    applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setupXsProperties(aCompiler));
    // Identity constraints apply only to this root and the table roots, not to descendants; the
    // flag tells the consumer whether it is handling the instance root.
    applyToThisAndTableRoots(t -> t.setupIdentityConstraints(t.isInstanceRootNode(), aCompiler));
    applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setupOtherExtensions(aCompiler));
  }

  void applyToThisAndRecursivelyOnChildrenAndTableRoots(final Consumer<TNode> aConsumer) {
    applyToThisAndRecursivelyOnChildren(aConsumer);
    applyToTableRoots(t -> t.applyToThisAndRecursivelyOnChildren(aConsumer));
  }

  // for identity constraints: no need to look for children
  private void applyToThisAndTableRoots(Consumer<TNode> aConsumer) {
    aConsumer.accept(this);
    applyToTableRoots(aConsumer);
  }

  void applyToTableRoots(Consumer<TNode> aConsumer) {
    for (TNodeRootForOccurrence subRoot : tableRoots) {
      aConsumer.accept(subRoot);
    }
  }

  void computeDescriptorForTables(
      final DmdStoreFactory aFactory, final ProcedureContext aContextOrNull) {
    SchemaCompiler compiler = aFactory.getCompiler();

    // Compute the descriptors
    setupDescriptors(aFactory, aContextOrNull);
    // Stops before any table work if the instance-level descriptors left compilation errors.
    if (compiler.hasErrors()) {
      return;
    }

    setupSearchStrategies(compiler);

    // For each table the Lucene index comes before its search strategies. An index error ends the
    // loop, while tables already handled keep their descriptors.
    for (TNodeRootForOccurrence subRoot : tableRoots) {
      subRoot.setupLuceneIndex(compiler); // must be created before setupSearchStrategies()
      if (compiler.hasErrors()) {
        return;
      }

      subRoot.setupSearchStrategies(compiler); // after Lucene index creation
      // Compute the Serialization descriptor of the table
      subRoot.setupDescriptors(aFactory, aContextOrNull);
    }
  }

  @Override
  public LxdIndexDescriptor_Model getIndexDescriptor() {
    // Builds a new index descriptor on every call; nothing is cached.
    return new LxdIndexDescriptorBuilder(this).build();
  }

  // === Sub root for tables ===

  /**
   * The roots associated with the tables.
   *
   * <p>Append-only list, accessible by id-1
   */
  private final List<TNodeRootForOccurrence> tableRoots =
      new ArrayList<TNodeRootForOccurrence>();

  /**
   * Returns the internal list itself, not a copy.
   */
  public List<TNodeRootForOccurrence> getTableRoots() {
    return tableRoots;
  }

  private final Map<com.valbenia.schema.Path, TNodeRootForOccurrence>
      tableRootsByPath = new IdentityHashMap<com.valbenia.schema.Path, TNodeRootForOccurrence>();

  // === Trigger Support ===

  final private TrgInstanceTriggerSupport triggerSupport = new TrgInstanceTriggerSupport();

  @Override
  public TrgInstanceTriggerSupport getTriggerSupport() {
    return triggerSupport;
  }

  private HrsInstanceDataContainer hierarchyInstanceDataContainer;

  public HrsInstanceDataContainer getHrsInstanceDataContainer() {
    // Created on the first call from the list of table roots, then reused.
    if (hierarchyInstanceDataContainer == null) {
      hierarchyInstanceDataContainer = new HrsInstanceDataContainer(this.tableRoots);
    }
    return hierarchyInstanceDataContainer;
  }

  private CteRootSchema calciteSchema;

  public CteRootSchema getRelationalSchema() {
    return this.calciteSchema;
  }

  final CteRootSchema setRelationalSchema(CteRootSchema calciteSchema) {
    this.calciteSchema = calciteSchema;
    return calciteSchema;
  }

  @Override
  public int getTableNumber() {
    // The instance root is not a table, so it reports 0, below the 1-based numbers of the table
    // roots.
    return 0;
  }

}
