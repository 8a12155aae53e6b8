/*
 * Estimates predicate selectivity for the planner's custom scans and wrapper nodes, and is
 * registered through the reflective SOURCE provider. Wrapper handlers (subset, delegate,
 * converter, Calc, field scan) rewrite the predicate past projections or strip conditions already
 * applied, then forward it to the input or to the TableScan overload. There the predicate is
 * normalized and walked by RexStatVisitor, which builds a RexStat for each subexpression, combines
 * AND and OR children and tracks which columns are fixed by equality. Leaf estimates come from
 * Lucene term frequencies when the scan allows it and the table has at least 1000 rows, and from
 * fixed heuristic fractions otherwise; a final key check and a clamp to [0, 1] give the result.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.volcano.RelSubset;
import com.daldador.org.apache.calcite.rel.core.Calc;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.metadata.BuiltInMetadata;
import com.daldador.org.apache.calcite.rel.metadata.MetadataDef;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.ReflectiveRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMdUtil;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexBridge;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexLocalRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.calcite.util.Util;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.LuceneBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.cce.calcite.rex.RexNormalizer;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.calcite.sql.SqlToSearchStrategyOperator;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.search.strategy.Operator;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Objects;

/**
 * Selectivity metadata handler for CTE relational nodes (lucene index scans, custom operators...).
 * Uses lucene statistics when allowed and available, and heuristics otherwise.
 */
@EBXReflection
public final class CteRelMdSelectivity implements MetadataHandler<BuiltInMetadata.Selectivity>
{

  /**
   * ReflectiveRelMetadataProvider routes each request to the public getSelectivity overload whose
   * first parameter matches the node class, so adding an overload here is how a node type gets its
   * own handling.
   */
  static final RelMetadataProvider SOURCE = ReflectiveRelMetadataProvider.reflectiveSource(new CteRelMdSelectivity(), BuiltInMetadata.Selectivity.Handler.class);

  private CteRelMdSelectivity()
  {
  }

  @Override
  public MetadataDef<BuiltInMetadata.Selectivity> getDef()
  {
    return BuiltInMetadata.Selectivity.DEF;
  }

  public Double getSelectivity(RelSubset subset, RelMetadataQuery mq, RexNode predicate)
  {
    // A subset has no predicate of its own; the best plan is used once one has been chosen, else
    // the original node.
    return mq.getSelectivity(Util.first(subset.getBest(), subset.getOriginal()), predicate);
  }

  public Double getSelectivity(EnumerableDelegateRel rel, RelMetadataQuery mq, RexNode predicate)
  {
    return mq.getSelectivity(rel.getDelegate(), predicate);
  }

  public Double getSelectivity(OccurrenceToEnumerableConverter rel, RelMetadataQuery mq, RexNode predicate)
  {
    // Projected columns must be replaced by their expressions before the input can interpret the
    // predicate's input references.
    if ((predicate != null) && (rel.getProjects() != null))
    {
      predicate = pushPastProjection(predicate, rel.getProjects());
    }
    return mq.getSelectivity(rel.getInput(), predicate);
  }

  public Double getSelectivity(LuceneFieldScan scan, RelMetadataQuery mq, RexNode predicate)
  {
    RexNode convertedPredicate = predicate == null ? null : pushPastProjection(predicate, scan.getProjects());
    // The cast selects the LuceneScan overload at compile time, so the scan's own condition is
    // still removed once the projection is undone.
    return getSelectivity((LuceneScan) scan, mq, convertedPredicate);
  }

  public Double getSelectivity(LuceneScan scan, RelMetadataQuery mq, RexNode predicate)
  {
    // Conjuncts already enforced by the scan's condition are subtracted so they are not counted
    // twice; only what remains is estimated.
    if ((predicate != null) && (scan.getCondition() != null))
    {
      predicate = RelMdUtil.minusPreds(scan.getCluster().getRexBuilder(),
                                       predicate,
                                       scan.getCondition());
    }
    // Casting to TableScan calls the generic overload directly instead of dispatching again
    // through the metadata query.
    return getSelectivity((TableScan) scan, mq, predicate);
  }

  public Double getSelectivity(TableScan scan, RelMetadataQuery mq, RexNode predicate)
  {
    final double selectivity;
    // A null predicate filters nothing, so the whole table passes.
    if (predicate == null)
    {
      selectivity = 1D;
    }
    else
    {
      // Lucene statistics are consulted only for CteTableScan nodes that opt in; every other scan
      // relies on heuristics alone.
      boolean allowLuceneStats = false;
      if (scan instanceof CteTableScan)
      {
        allowLuceneStats = ((CteTableScan) scan).allowLuceneStatsForSelectivity;
      }

      // guessLuceneSelectivity only matches a field on the left and a literal on the right, so the
      // shape of the normalized predicate decides whether statistics can apply.
      final RexNode normalizedPredicate = predicate.accept(new RexNormalizer(scan.getCluster().getRexBuilder()));

      selectivity = getSelectivity(normalizedPredicate, scan, allowLuceneStats);
    }
    return selectivity;
  }

  static double getSelectivity(RexNode condition, TableScan scan, boolean allowLuceneStats)
  {
    final RexStatVisitor v = new RexStatVisitor(scan, allowLuceneStats);
    final RexStat stat = condition.accept(v);
    // For a root that is a single equality, e.g. id = 5 on a key column id over 1000 rows, this
    // replaces the 0.15 guess with 1 / 1000 = 0.001.
    stat.checkPK();
    stat.normalize();
    return stat.selectivity;
  }

  /**
   * Per-scan data shared by every RexStat of one visit; the cache, descriptor and index mode stay
   * null unless the visitor constructor enabled Lucene statistics.
   */
  private static final class TableInfo
  {
    final TableScan                                    tableScan;
    final RelOptTable                                  table;
    final CfTableCache                                 tableCache;
    final LxdIndexDescriptor                           descriptor;
    final LxdIndexDescriptor.LxdIndexMode              indexMode;
    /**
     * Filled lazily by getTableRowCount, so the row count is computed at most once per visit.
     */
    Double                                             tableRowCount     = null;

    private TableInfo(TableScan tableScan)
    {
      this(tableScan, null, null, null);
    }

    private TableInfo(TableScan tableScan, CfTableCache tableCache, LxdIndexDescriptor descriptor,
                            LxdIndexDescriptor.LxdIndexMode indexMode)
    {
      this.tableScan = tableScan;
      this.table = tableScan.getTable();
      this.tableCache = tableCache;
      this.descriptor = descriptor;
      this.indexMode = indexMode;
    }

    double getTableRowCount()
    {
      if(tableRowCount == null)
        tableRowCount = tableScan instanceof CteTableScan ? ((CteTableScan)tableScan).getTableRowCount() : tableScan.getTable().getRowCount();
      return tableRowCount;
    }

  }

  /**
   * Estimate for one subexpression: selectivity is the fraction of rows kept, eqIndices the input
   * columns pinned by equality, and combinations how many value tuples those columns may take (a
   * product over AND, a sum over OR).
   */
  private static final class RexStat
  {
    final TableInfo tableInfo;

    double          selectivity       = 1D;
    int             combinations      = 1;
    BitSet          eqIndices         = null;

    private RexStat(TableInfo tableInfo)
    {
      this.tableInfo = tableInfo;
    }

    final void checkPK()
    {
      // When the pinned columns form a key, each combination matches at most one row; e.g. (a = 1
      // OR a = 2) on key a over 500 rows gives 2 / 500 = 0.004.
      if ((eqIndices != null) && tableInfo.table.isKey(ImmutableBitSet.fromBitSet(eqIndices)))
      {
        selectivity = (combinations) / tableInfo.getTableRowCount();
      }
    }

    final void normalize()
    {
      // Products, complements and key ratios can leave [0, 1], for instance when the row count is
      // below the number of combinations, so results are clamped.
      if (selectivity < 0)
      {
        selectivity = 0;
      }
      else if (selectivity > 1d)
      {
        selectivity = 1d;
      }
    }

  }

  /**
   * Visits the predicate and returns a new RexStat for each node; FK_AS_STRING, EQUALS, AND, OR
   * and NOT calls are combined structurally, field references record their column, and anything
   * else gets a guessed fraction.
   */
  private static final class RexStatVisitor extends RexDefaultVisitor<RexStat>
  {

    private final TableInfo tableInfo;

    RexStatVisitor(final TableScan tableScan, final boolean allowLuceneStats)
    {
      // Statistics need an opted-in CteTableScan in ROOT index mode; if its table has no Lucene
      // index the descriptor stays null, which disables every later field lookup and so every
      // statistics query.
      if (allowLuceneStats && (tableScan instanceof CteTableScan) && (((CteTableScan) tableScan).getIndexMode() == LxdIndexDescriptor.LxdIndexMode.ROOT))
      {
        final CteTableScan cteTableScan = (CteTableScan) tableScan;
        final TblTableInTransaction table = cteTableScan.getTblTable().getTableImpl();
        final LxiIndex index = LuceneBridge.getIndex(table);
        tableInfo = index != null ? new TableInfo(cteTableScan, table.toTableCache(), index.getDescriptor(table), cteTableScan.getIndexMode())
          : new TableInfo(cteTableScan, table.toTableCache(), null, null);
      }
      else
      {
        tableInfo = new TableInfo(tableScan);
      }
    }

    private LxdFieldDescriptor<?> getFieldDescriptor(final RexNode aRexNode)
    {
      // A null result tells callers that no statistic exists for this node.
      return tableInfo.descriptor == null ? null : tableInfo.descriptor.getField(aRexNode, tableInfo.indexMode);
    }

    private Double guessLuceneSelectivity(final RexCall aRexNode)
    {

      final SqlOperator operator = aRexNode.getOperator();
      // Only operators in the Lucene translator's binary set are candidates; the rest fall back to
      // heuristics.
      if (!RexToLuceneTranslator.BINARY_OPS.contains(operator))
      {
        return null;
      }

      final RexNode leftOperand = aRexNode.operands.get(0);
      final RexNode rightOperand = aRexNode.operands.get(1);

      final LxdFieldDescriptor<?> d = getFieldDescriptor(leftOperand);
      // Only the field-on-left, literal-on-right shape is looked up, e.g. price > 10; 10 > price
      // returns null and gets a heuristic instead.
      if ((d != null) && rightOperand.isA(SqlKind.LITERAL))
      {
          try
          {
            final Object rawVal = ((RexLiteral) rightOperand).getValue3();

            // The literal is converted to the Lucene form of the left operand's SQL type, and the
            // SQL operator is mapped to a search-strategy operator, before the frequency lookup.
            final Object convertedVal = RexValueToLuceneConverter.convert(rawVal, leftOperand.getType());
            final Operator op = SqlToSearchStrategyOperator.INSTANCE.lookup(operator);
            return guessLuceneSelectivity(d, op, convertedVal);
          }
          catch (ArithmeticException e)
          {
            VM.log.requestWarn("Exception occurred during guessEqSelectivity of '" + aRexNode + "' : " + e);
            return null;
          }

      }
      return null;

    }

    private Double guessLuceneSelectivity(final LxdFieldDescriptor<?> descriptor, final Operator operator,
                                          final Object value)
    {
      Objects.requireNonNull(descriptor);
      Objects.requireNonNull(tableInfo.tableCache);

      // Tables under 1000 rows skip the Lucene lookup; null sends the caller to heuristics.
      if(tableInfo.getTableRowCount() < 1000)
        return null;

      final LxiIndex index = LuceneBridge.getIndex(tableInfo.tableCache);

      if (index == null)
      {
        return null;
      }

      // A field the current index descriptor reports as inactive yields no statistic.
      if (!index.getDescriptor(tableInfo.tableCache).isActive(descriptor))
      {
        return null;
      }

      final IndexSearcher searcher = index.getSearcher(tableInfo.tableCache);

      final Long freq = descriptor.getFrequency(searcher, operator, value);
      if (freq == null)
      {
        return null;
      }
      // The matching-document count over the row count is the selectivity, e.g. 250 matches in
      // 10000 rows give 0.025.
      return freq / tableInfo.getTableRowCount();

    }

    /**
     * Checks run in a fixed order and the first match wins: always-true 1, IS NOT NULL 0.9, a
     * Lucene statistic, then equality 0.15, SEARCH, IN 0.2, EQ_CI 0.17, other comparisons 0.5, and
     * 0.25 for anything else.
     */
    final double guessSelectivity(RexNode aRexNode)
    {
      if (aRexNode.isAlwaysTrue())
      {
        return 1D;
      }
      if (aRexNode.isA(SqlKind.IS_NOT_NULL))
      {
        return 0.9d;
      }
      final Double res = aRexNode instanceof RexCall ? guessLuceneSelectivity((RexCall) aRexNode) : null;
      if (res != null)
      {
        return res.doubleValue();
      }

      // This fixed guess is reached only when the Lucene lookup returned null.
      if (aRexNode.isA(SqlKind.EQUALS))
      {
        return 0.15D;
      }
      if (aRexNode instanceof RexCall)
      {
        SqlOperator operator = ((RexCall) aRexNode).getOperator();
        if (operator.equals(CteOperatorTable.SEARCH))
        {
          // Caps the estimate at about 100 rows: 10000 rows give 0.01, while 1000 rows give 0.1,
          // so the 0.05 cap applies.
          return Math.min(0.05D, 100D / tableInfo.getTableRowCount());
        }
        if (operator.equals(SqlStdOperatorTable.IN))
        {
          return 0.2D;
        }
        if (operator.equals(CteOperatorTable.EQ_CI))
        {
          return 0.17D;
        }

      }

      if (aRexNode.isA(SqlKind.COMPARISON))
      {
        return 0.5D;
      }
      return 0.25D;
    }

    @Override
    protected final RexStat visitDefault(RexNode aRexNode)
    {
      // A leaf stat pins no column and has one combination, so it adds nothing to the key check.
      final RexStat r = new RexStat(tableInfo);
      r.selectivity = guessSelectivity(aRexNode);
      return r;
    }

    @Override
    public final RexStat visitInputRef(final RexInputRef inputRef)
    {
      // A bare boolean column used as a predicate means column = true; visitField records the
      // column, and the Lucene count for true replaces the guess when one is available.
      final RexStat r = visitField(inputRef);
      final LxdFieldDescriptor<?> d = getFieldDescriptor(inputRef);
      if (d != null)
      {
          final Double res = guessLuceneSelectivity(d, Operator.EQ, true);
          if (res != null)
          {
            r.selectivity = res;
          }
      }
      return r;
    }

    @Override
    public final RexStat visitFieldAccess(final RexFieldAccess fieldAccess)
    {

      // Field accesses get the same statistic for true, but visitField records no column for them
      // because only a RexInputRef has a column index.
      final RexStat r = visitField(fieldAccess);

      final LxdFieldDescriptor<?> d = getFieldDescriptor(fieldAccess);
      if (d != null)
      {
          final Double res = guessLuceneSelectivity(d, Operator.EQ, true);
          if (res != null)
          {
            r.selectivity = res;
          }
      }
      return r;
    }

    private RexStat visitField(final RexNode rexNode)
    {
      final RexStat r = visitDefault(rexNode);
      if (rexNode instanceof RexInputRef)
      {
        r.eqIndices = new BitSet();
        r.eqIndices.set(((RexInputRef) rexNode).getIndex());
      }

      return r;
    }

    @Override
    public final RexStat visitCall(final RexCall call)
    {
      if (call.op.equals(CteOperatorTable.FK_AS_STRING))
      {
        // The call is treated as its last operand, so a key wrapped in FK_AS_STRING still counts
        // as a pinned column.
        final RexNode operand = call.getOperands().get(call.getOperands().size() - 1);

        if ((operand instanceof RexInputRef) || (operand instanceof RexFieldAccess))
        {
          return visitField(operand);
        }
        return operand.accept(this);
      }

      if (call.isA(SqlKind.EQUALS))
      {
        final RexNode operand = call.getOperands().get(0);
        // Only the left operand is checked for a column; its selectivity is then replaced by the
        // estimate for the whole equality, while its eqIndices are kept for the key check.
        final RexStat stat = (operand instanceof RexInputRef) || (operand instanceof RexFieldAccess) ? visitField(operand)
            : operand.accept(this);
        stat.selectivity = guessSelectivity(call);
        return stat;
      }

      if (call.isA(SqlKind.AND))
      {
        final RexStat andStat = new RexStat(tableInfo);

        // Conjuncts are treated as independent: selectivities and combinations multiply and pinned
        // columns are united, e.g. a = 1 AND b = 2 gives 0.15 * 0.15 = 0.0225 with columns {a, b}.
        for (RexNode childNode : RelOptUtil.conjunctions(call))
        {
          final RexStat childStat = childNode.accept(this);
          andStat.selectivity *= childStat.selectivity;
          andStat.combinations *= childStat.combinations;
          if (childStat.eqIndices == null)
          {
            continue;
          }
          if (andStat.eqIndices == null)
          {
            andStat.eqIndices = childStat.eqIndices;
          }
          else
          {
            andStat.eqIndices.or(childStat.eqIndices);
          }
        }
        // If {a, b} is a key of a 1000-row table, the estimate becomes 1 / 1000 = 0.001.
        andStat.checkPK();

        andStat.normalize();
        return andStat;
      }

      if (call.isA(SqlKind.OR))
      {
        final RexStat orStat = new RexStat(tableInfo);
        final List<RexNode> children = RelOptUtil.disjunctions(call);
        final List<RexStat> childrenStats = new ArrayList<>(children.size());
        // For an OR the combinations add up: a = 1 OR a = 2 allows two values of a.
        orStat.combinations = 0; // change the meaning of number of combinations if the clause is an OR
        for (RexNode childNode : children)
        {
          final RexStat childStat = childNode.accept(this);
          orStat.combinations += childStat.combinations;
          childrenStats.add(childStat);
        }

        for (final RexStat childStat : childrenStats)
        {
          // Pinned columns are intersected across disjuncts, since only a column fixed in every
          // branch is fixed for the whole OR.
          if (childStat.eqIndices == null)
          {
            // a child without equality fields means there is no common equality field
            orStat.eqIndices = new BitSet();
            break;
          }
          if (orStat.eqIndices == null)
          {
            orStat.eqIndices = childStat.eqIndices;
          }
          else
          {
            orStat.eqIndices.and(childStat.eqIndices);
          }
        }
        // The result is 1 minus the product of the scaled complements; for a = 1 OR a = 2 the
        // factor is 1 / sqrt(2), each term is 0.15 * 0.707 ≈ 0.106, and the result is 1 - 0.894² ≈
        // 0.201 instead of 0.278 unscaled.
        double complementSelectivity = 1d;
        final boolean commonEqFields = (orStat.eqIndices != null) && (orStat.eqIndices.cardinality() > 0);
        // scale the children selectivities down when they share equality fields
        final double scaleFactor = commonEqFields ? (1d / Math.sqrt(childrenStats.size())) : 1;
        for (RexStat childStat : childrenStats)
        {
          complementSelectivity *= (1 - (scaleFactor * childStat.selectivity));
        }

        orStat.selectivity = 1 - complementSelectivity;
        orStat.normalize();
        return orStat;
      }

      if (call.isA(SqlKind.NOT))
      {
        // see if there is a stat on a = FALSE:
        final RexNode operand = call.getOperands().get(0);
        // Only a direct field reference can be looked up as field = false.
        if ((operand instanceof RexInputRef) || (operand instanceof RexFieldAccess))
        {
          final LxdFieldDescriptor<?> d = getFieldDescriptor(operand);
          if (d != null)
          {

              final Double res = guessLuceneSelectivity(d, Operator.EQ, false);
              if (res != null)
              {
                // On the statistic path visitField records the column, so NOT flag still counts as
                // a pinned column.
                final RexStat r = visitField(operand);
                r.selectivity = res;
                return r;
              }
          }
        }

        final RexStat stat = call.getOperands().get(0).accept(this);
        // Negation pins no column, so the operand's pinned columns are dropped and its selectivity
        // complemented, e.g. NOT(a = 1) goes from 0.15 to 0.85.
        stat.eqIndices = null;
        stat.selectivity = 1 - stat.selectivity;
        stat.normalize();
        return stat;
      }

      // Calls not handled above, such as IN or SEARCH, get a leaf stat with no pinned columns.
      return visitDefault(call);

    }

  }

  /**
   * Maps the predicate onto the Calc's input through its projected expressions, then removes the
   * program's own filter condition so the input estimate does not count it again.
   */
  public Double getSelectivity(final Calc rel, final RelMetadataQuery mq, RexNode predicate)
  {
    if (predicate != null)
    {
      // Project entries are local references into the program, so they are expanded into full
      // expressions before substitution.
      final List<RexNode> projects = Util.transform(rel.getProgram().getProjectList(), rel.getProgram()::expandLocalRef);
      predicate = pushPastProjection(predicate, projects);
    }

    final RexProgram rexProgram = rel.getProgram();

    final RexLocalRef programCondition = rexProgram.getCondition();

    if (programCondition == null)
    {
      return mq.getSelectivity(rel.getInput(), predicate);
    }

    return mq.getSelectivity(rel.getInput(),
                             RelMdUtil.minusPreds(rel.getCluster().getRexBuilder(),
                                                  predicate,
                                                  rexProgram.expandLocalRef(programCondition)));

  }

  /**
   * Rewrites a predicate over a node's output into one over its input by replacing each input
   * reference with the projected expression at that index; every index must fall within the
   * projection list.
   */
  private static RexNode pushPastProjection(RexNode node, final List<RexNode> projects)
  {
    return node.accept(new RexShuttle() {
      @Override
      public RexNode visitInputRef(RexInputRef ref) {
        return projects.get(ref.getIndex());
      }

      @Override
      public RexNode visitFieldAccess(RexFieldAccess fieldAccess) {
        final RexNode before = fieldAccess.getReferenceExpr();
        // A field access is rebuilt only when its base changed, looking the field up by name,
        // case-sensitively, in the new base type.
        final RexNode after = before.accept(this);
        if (before == after) {
          return fieldAccess;
        } else {
          final RelDataTypeField oldType = fieldAccess.getField();
          final RelDataTypeField newType = after.getType().getField(oldType.getName(), true, false);
          return RexBridge.makeFieldAccess(after, newType);
        }
      }
    });
  }
}
