/*
 * Relational node that scans a Lucene index and turns each hit into a row of field values. A
 * parent scan supplies the cluster, table, hints, index mode and condition, while the node keeps
 * its own row type, field access builders and projections. At run time toEnumerable wraps the
 * inherited scan in an enumerable. On the first hit, each of its enumerators builds one field
 * access per builder from the underlying enumerator's index searcher, then loads one value per
 * access into an Object[] row. accept and withSuppliers rebuild the node through the private
 * constructor when shuttled expressions or supplier-capable accesses change.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFieldImpl;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.cce.calcite.SupplierType;
import com.valbenia.cce.calcite.rel.LuceneScanEnumerable.LuceneScanEnumerator;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess.LxdFieldAccessBuilder;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess.LxdFieldAccessBuilder_SupplierOptimizable;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess.LxdFieldAccess_Occurrence;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Node emitting the values of some fields by scanning occurrences using Lucene. Condition can
 * be pushed down to the node and the node also holds the projections to apply.
 */
public final class LuceneFieldScan
  extends LuceneScan
  implements SourceToEnumerableConverter, CteSupplierOptimizable
{
  
  /**
   * List of fields downloading the values from.
   */
  private final List<LxdFieldAccessBuilder> fieldAccessorBuilders;
 
  /** Descriptors for the fields this node is accessing. */
  private final List<LxdFieldDescriptor<?>> fieldDescriptors; 
  
  /** Pre-fetched final projections. Can be empty. */
  private final ImmutableList<RexNode> projects;

  /**
   * Copies everything from another LuceneScan by passing a null condition replacement, so the
   * parent's condition, sort, fetch size and sort descriptors are all kept.
   */
  public LuceneFieldScan(
    RelDataType rowType,
    List<RexNode> projects,
    LuceneScan extraArgsParent,
    List<LxdFieldDescriptor<?>> fieldDescriptors,
    List<LxdFieldAccessBuilder> fieldAccessorBuilders,
    RelCollation conventionCollation)
  {
    this(
      rowType,
      projects,
      null,
      extraArgsParent,
      fieldDescriptors,
      fieldAccessorBuilders,
      conventionCollation);
  }

  /**
   * Unlike the other constructors, this one keeps only the parent's condition: sort is null, fetch
   * size is -1 and there are no sort descriptors. Traits switch to the enumerable convention with
   * the given collation.
   */
  public LuceneFieldScan(
    RelDataType rowType,
    List<RexNode> projects,
    VersionScan parent,
    List<LxdFieldDescriptor<?>> fieldDescriptors,
    List<LxdFieldAccessBuilder> fieldAccessorBuilders,
    RelCollation conventionCollation)
  {
    super(
      parent.getCluster(),
      parent.getTraitSet().replace(EnumerableConvention.INSTANCE).replace(conventionCollation),
      parent.getTable(),
      parent.getTblTable(),
      parent.getHints(),
      parent.getIndexMode(),
      parent.getCondition(),
      null,
      -1,
      Collections.emptyList(),
      parent.allowLuceneStatsForSelectivity,
      false);
    // The row type comes from the caller, not from the parent scan.
    this.rowType = rowType;
    this.projects = ImmutableList.copyOf(projects);
    // Both lists are stored as passed, so callers must not change them afterwards; the getters
    // hand out immutable copies instead.
    this.fieldAccessorBuilders = fieldAccessorBuilders;
    this.fieldDescriptors = fieldDescriptors;
    // The index check can only run after the super call, which must come first in a constructor.
    if (!parent.getIndexMode().hasLuceneIndex())
      throw new IllegalArgumentException("LuceneFieldScan cannot be created from VersionScan without a Lucene index");
  }

  /**
   * A null conditionReplacementOrNull keeps the parent's condition; every other inherited setting,
   * including sort and fetch size, is taken from extraArgsParent.
   */
  private LuceneFieldScan(
    RelDataType rowType,
    List<RexNode> projects,
    RexNode conditionReplacementOrNull,
    LuceneScan extraArgsParent,
    List<LxdFieldDescriptor<?>> fieldDescriptors,
    List<LxdFieldAccessBuilder> fieldAccessorBuilders,
    RelCollation conventionCollation)
  {
    super(
      extraArgsParent.getCluster(),
      extraArgsParent.getTraitSet().replace(EnumerableConvention.INSTANCE).replace(conventionCollation),
      extraArgsParent.getTable(),
      extraArgsParent.getTblTable(),
      extraArgsParent.getHints(),
      extraArgsParent.getIndexMode(),
      conditionReplacementOrNull != null ? conditionReplacementOrNull : extraArgsParent.getCondition(),
      extraArgsParent.getSort(),
      extraArgsParent.getFetchSize(),
      extraArgsParent.getSortDescriptors(),
      extraArgsParent.allowLuceneStatsForSelectivity,
      false);
    this.rowType = rowType;
    this.projects = ImmutableList.copyOf(projects);
    this.fieldAccessorBuilders = fieldAccessorBuilders;
    this.fieldDescriptors = fieldDescriptors;
  }
  
  /**
   * Change is judged by identity: the shuttle must return the same object for untouched
   * expressions, or a new node is built even if nothing really changed.
   */
  @Override
  public RelNode accept(RexShuttle shuttle)
  {
    final ImmutableList.Builder<RexNode> projects = ImmutableList.builder();
    boolean changed = false;
    for (RexNode project : this.projects)
    {
      final RexNode newProject = project.accept(shuttle);
      changed |= project != newProject;
      projects.add(newProject);
    }

    final RexNode oldCondition = getCondition();
    RexNode newCondition = null;
    if (oldCondition != null)
      newCondition = oldCondition.accept(shuttle);
    // With no condition, newCondition stays null and counts as unchanged; the rebuilt node then
    // falls back to the parent's null condition.
    changed |= oldCondition != newCondition;
    
    if (!changed)
      return this;
    // The builders and descriptors are shared with the new node, and the current collation is
    // carried over.
    return new LuceneFieldScan(
      rowType,
      projects.build(),
      newCondition,
      this,
      fieldDescriptors,
      fieldAccessorBuilders,
      traitSet.getCollation());
  }
  
  /**
   * Pre-fetched final projections. Can be empty.
   * 
   * @return the projects
   */
  public final List<RexNode> getProjects() {
    return projects;
  }
  
  public List<LxdFieldAccessBuilder> getFieldAccessorBuilders()
  {
    return ImmutableList.copyOf(fieldAccessorBuilders);
  }
  
  public List<LxdFieldDescriptor<?>> getFieldDescriptors()
  {
    return ImmutableList.copyOf(fieldDescriptors);
  }
  
  @Override
  boolean returnExtendedScoreDoc()
  {
    return true;
  }

  @Override
  public final String getRelTypeName()
  {
    return "LuceneFieldScan";
  }
  
  @Override
  public RelWriter explainOtherTerms(RelWriter relWriter)
  {
    return relWriter.item("fields", fieldAccessorBuilders.toString());
  }

  /**
   * Slicing is offered only when the row has exactly one field.
   */
  @Override
  public boolean shouldPerformSliceOptimization()
  {
    return getRowType().getFieldCount() == 1;
  }
 
  /**
   * Hands this node's field descriptors to the inherited scan.
   */
  @Override
  protected Enumerable<ScoreDoc> scan(CteDataContext ctx)
  {
    return scan(ctx, fieldDescriptors);
  }

  /**
   * Pairs builder i with row field i, so the row type must have at least as many fields as there
   * are builders. For example, builders [A optimizable, B plain] over fields [x INT, y VARCHAR]
   * give builders [A.withSupplier(), B] and row [x SupplierType(INT), y VARCHAR]. Returns null
   * when no builder is optimizable, signalling that there is nothing to replace.
   */
  @Override
  public RelNode withSuppliers()
  {
    final RelDataTypeFactory.Builder typeBuilder = new RelDataTypeFactory.Builder(CteTypeFactoryImpl.INSTANCE);
    final List<RelDataTypeField> fields = getRowType().getFieldList();
    final List<LxdFieldAccessBuilder> fieldAccessBuilders = new ArrayList<>();
    boolean changed = false;
    for (int i = 0; i < fieldAccessorBuilders.size(); i++)
    {
      LxdFieldAccessBuilder fieldAccessBuilder = fieldAccessorBuilders.get(i);
      RelDataTypeField field = fields.get(i);
      if (fieldAccessBuilder instanceof LxdFieldAccessBuilder_SupplierOptimizable)
      {
        changed = true;
        fieldAccessBuilder = ((LxdFieldAccessBuilder_SupplierOptimizable)fieldAccessBuilder).withSupplier();
        // Name and index are kept and only the type is wrapped, so references by position still
        // resolve.
        field = new RelDataTypeFieldImpl(
          field.getName(), 
          field.getIndex(), 
          new SupplierType(field.getType()));
      }
      fieldAccessBuilders.add(fieldAccessBuilder);
      typeBuilder.add(field);
    }
    if (!changed)
      return null;
    final RelDataType rowType = typeBuilder.build();
    return new LuceneFieldScan(
      rowType,
      this.projects,
      this,
      fieldDescriptors,
      fieldAccessBuilders,
      getTraitSet().getCollation());
  }
  
  // supports Lucene Extended ScoreDoc
  private static class LuceneFieldScanEnumerable
    extends AbstractEnumerable<Object[]>
  {
    private final LuceneFieldScan luceneFieldScan;
    private final CteDataContext ctx;
    /**
     * Stays null until the first hit is converted, because building the accesses needs the
     * searcher of the live enumerator.
     */
    private List<LxdFieldAccess> fieldAccesses = null;
    
    public LuceneFieldScanEnumerable(
      LuceneFieldScan luceneFieldScan,
      CteDataContext ctx)
    {
      this.luceneFieldScan = luceneFieldScan;
      this.ctx = ctx;
    }
    
    /**
     * Nothing is cached, so every call, including the one in longCount, runs a fresh scan.
     */
    private Enumerable<ScoreDoc> getEnumerable()
    {
      return luceneFieldScan.scan(ctx);
    }
    
    @Override
    public long longCount()
    {
      return getEnumerable().longCount();
    }

    @Override
    public Enumerator<Object[]> enumerator()
    {
      // Each enumerator gets its own instance, so open enumerators never share field accesses.
      return new LuceneFieldScanEnumerable(luceneFieldScan, ctx).newEnumerator();
    }

    /**
     * The underlying enumerator is captured in the lambda so that convert can reach its index
     * searcher.
     */
    private Enumerator<Object[]> newEnumerator()
    {
      fieldAccesses = null;
      final Enumerator<ScoreDoc> enumerator = getEnumerable().enumerator();
      return Linq4j.transform(enumerator, item -> convert(item, luceneFieldScan, enumerator));
    }
    
    private Object[] convert(ScoreDoc scoreDoc, LuceneFieldScan luceneFieldScan, Enumerator<ScoreDoc> enumerator)
    {
      try
      {
        // Built lazily on the first row, then reused for every later row of this enumerator.
        if (fieldAccesses == null)
          initFieldAccesses(luceneFieldScan, enumerator);
        final Object[] result = new Object[fieldAccesses.size()];
        // Row position i holds the value of builder i, because initFieldAccesses keeps builder
        // order.
        for (int i = 0; i < fieldAccesses.size(); i++)
          result[i] = fieldAccesses.get(i).loadValue(scoreDoc);
        return result;
      }
      catch (IllegalStateException e)
      {
        final String message = "Plan\n" + RelHelper.dumpPlan(luceneFieldScan);
        throw new IllegalStateException(message, e);
      }
    }

    /**
     * The enumerator must be a LuceneScanEnumerator, or the cast throws ClassCastException.
     */
    private void initFieldAccesses(LuceneFieldScan luceneFieldScan, Enumerator<ScoreDoc> enumerator)
    {
      final LuceneScanEnumerator luceneEnumerator = (LuceneScanEnumerator)enumerator;
      final IndexSearcher indexSearcher = luceneEnumerator.getIndexSearcher();
      this.fieldAccesses = new ArrayList<>();
      for (int i = 0; i < luceneFieldScan.fieldAccessorBuilders.size(); i++)
      {
        final LxdFieldAccess fieldAccess = luceneFieldScan.fieldAccessorBuilders.get(i).build(indexSearcher, enumerator);
        fieldAccesses.add(fieldAccess);
      }
    }
    
  }

  /**
   * Any data context that is not a CteDataContext fails here with ClassCastException, before any
   * scan starts.
   */
  @Override
  @EBXInternalAPI
  public Enumerable<Object[]> toEnumerable(DataContext dataContext)
  {
    return new LuceneFieldScanEnumerable(this, (CteDataContext)dataContext);
  }
  
  /**
   * Static factory; withSupplier is passed straight to the occurrence access.
   */
  public static LxdFieldAccess createOccurrenceFieldAccess(String fieldName, IndexSearcher indexSearcher, boolean withSupplier)
  {
    return  new LxdFieldAccess_Occurrence(fieldName, indexSearcher, withSupplier);
  }
  
}
