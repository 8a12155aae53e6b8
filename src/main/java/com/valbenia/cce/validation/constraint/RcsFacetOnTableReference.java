package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.XPathToRexNodeTranslator;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.TableRefFilter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * The {@link RcsFacetOnTableReference} allows to validate table references.
 */
public final class RcsFacetOnTableReference extends RcsFacet
{

  /**
   * The name under which the target dataset is added to the CTE query selecting records for
   * table reference validation.
   * <p>
   * It may subsequently appear in logs or in the string representation of a {@link CteQuery}.
   */
  public static final String TARGET_SCHEMA = "$TABLE_REF_TARGET_SCHEMA";

  /**
   * Compiled facet whose target table, filter and validation messages drive every check below.
   */
  private final RtcFacetOnTableReference tableRef;

  private final TableRefFilter tableRefFilter;

  private TNode tableNode;

  private TNode targetTableNode;

  /**
   * Set by setup. performTableCheck refuses to run when it is false.
   */
  private boolean isConvertibleToSQLQuery;

  /**
   * Container for information about the currently executed table reference check.
   */
  private final class TableRefCheck
  {
    /**
     * The query builder for the current table reference check.
     */
    private final CteQueryBuilder queryBuilder;

    /**
     * The table in which the records being checked are located.
     */
    private final AdaptationTable sourceTable;

    /**
     * The dataset containing the source table.
     */
    private final Adaptation sourceDataset;

    /**
     * The target table in which referenced records are located.
     */
    private final AdaptationTable targetTable;

    /**
     * Receives the validation messages and reports whether the message limit is reached.
     */
    private final VcvOnTableFacet context;

    /**
     * If not {@link #filterHasBeenConverted converted}, each table reference returned by the
     * query is checked through a call to {@link TableRefFilter#accept}.
     */
    private boolean filterHasBeenConverted = false;

    /**
     * Builds a table reference check from a {@link VcvOnTableFacet}.
     */
    public TableRefCheck(VcvOnTableFacet aContext)
    {
      context = aContext;
      sourceTable = aContext.getTable();
      sourceDataset = sourceTable.getContainerAdaptation();
      // The target table is resolved from the source dataset's value context, so it is resolved
      // again for each checked table.
      targetTable = tableRef.getTable(sourceDataset.createValueContext());
      queryBuilder = (CteQueryBuilder) sourceDataset.createQueryBuilder();
      // Registers the target dataset under TARGET_SCHEMA so that plans can scan it with the
      // two-part name [TARGET_SCHEMA, table path].
      queryBuilder.addDataset(TARGET_SCHEMA, DstDatasetWithContentType.forTable(targetTable));
    }
  }

  /**
   * Builds a {@link RcsFacetOnTableReference} from an {@link RtcFacetOnTableReference}.
   *
   * @param aTableRef
   *          A {@link RtcFacetOnTableReference}.
   */
  RcsFacetOnTableReference(RtcFacetOnTableReference aTableRef)
  {
    super(aTableRef);
    tableRef = aTableRef;
    // Null when the table reference has no filter; only orphans are then checked.
    tableRefFilter = RtcFacetBridge.getTableRefFilter(tableRef);
  }

  /**
   * Determines whether the table reference can be checked with a SQL query and, if so, resolves
   * the source and target table nodes.
   */
  @Override
  protected void setup(SchemaCompiler aCompiler)
  {
    // When this is false, the method returns early and tableNode and targetTableNode are not
    // assigned.
    isConvertibleToSQLQuery = mayConvertToSQLQuery(aCompiler);
    if(!isConvertibleToSQLQuery)
    {
      return;
    }
    TNode fkNode = tableRef.getTNode();
    tableNode = fkNode.getTableNode();
    targetTableNode = (TNode) tableRef.getTableNode();
  }

  /**
   * SQL checking is refused for virtual compilation, references used for search, and history table
   * views.
   */
  private boolean mayConvertToSQLQuery(SchemaCompiler aCompiler)
  {
    if(aCompiler.isVirtualCompilation())
    {
      return false;
    }
    if(tableRef.isForSearch())
    {
      return false;
    }
    if(tableRef.isHistoryTableView())
    {
      return false;
    }
    return true;
  }

  /**
   * Builds the plan selecting the source records whose non-null foreign key, converted to a
   * string, matches no primary key of the target table (anti join). The result holds the source
   * primary key and the foreign key.
   */
  private void createOrphanQueryDefault(CteRelBuilder aBuilder)
  {
    List<String> targetTable = Arrays.asList(TARGET_SCHEMA,
        this.targetTableNode.getPathInSchema().format());
    String sourceTable = this.tableNode.getPathInSchema().format();
    TNode tNode = getTNode();

    // Create a query that return record to check and its PK
    aBuilder.scan(sourceTable);

    // table alias
    aBuilder.as("s");

    // Cast FK to string to compare it with the target PK as strings
    RexNode fk = aBuilder.field(tNode.getPathInAdaptation());
    // A null foreign key references nothing, so it must not be reported as an orphan.
    aBuilder.filter(aBuilder.isNotNull(fk));
    aBuilder.project(aBuilder.field(CteSystemColumn.PK), aBuilder.makeFkAsStringCall(fk, tNode));

    // Field indices of the projections
    int fkIdx = 1; // $FK
    int pkIdx = 0; // $PK
    aBuilder.scan(targetTable).as("t");
    aBuilder.project(aBuilder.field("t", CteSystemColumn.PK));
    RexNode condition = aBuilder.equals(aBuilder.field(2, 0, fkIdx), aBuilder.field(2, 1, pkIdx));
    // The anti join keeps only source rows whose $FK matches no target $PK. The hint keeps the
    // join from being planned as a correlate.
    aBuilder.join(JoinRelType.ANTI, condition).hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
  }
  
  /**
   * Builds the orphan plan in two steps: the distinct non-null foreign keys (as strings) matching
   * no primary key of the target table are selected by an anti join, then the source records
   * holding these foreign keys are selected by a semi join. The result holds the source primary
   * key and the foreign key.
   */
  private void createOrphanQueryLuceneOptimized(CteRelBuilder aBuilder)
  {
    List<String> targetTable = Arrays.asList(TARGET_SCHEMA,
        this.targetTableNode.getPathInSchema().format());
    String sourceTable = this.tableNode.getPathInSchema().format();
    TNode tNode = getTNode();

    // Create a query that return record to check and its PK
    aBuilder.scan(sourceTable);

    // table alias
    aBuilder.as("s");

    // Cast FK to string to compare it with the target PK as strings
    RexNode fk1 = aBuilder.field(tNode.getPathInAdaptation());
    // Nulls are not filtered here. A null $FK never equals a value in the semi join below, so
    // those rows are dropped there.
    aBuilder.project(aBuilder.field(CteSystemColumn.PK), aBuilder.makeFkAsStringCall(fk1, tNode));
    // Field index of the projection
    int fk1Idx = 1; // $FK

    // Second scan of the source table
    aBuilder.scan(sourceTable);

    // Cast FK to string to compare it with the target PK as strings
    RexNode fk2 = aBuilder.field(tNode.getPathInAdaptation());
    aBuilder.filter(aBuilder.isNotNull(fk2));
    // Get distinct FKs
    aBuilder.project(aBuilder.makeFkAsStringCall(fk2, tNode));
    // Distinct keys mean each foreign key value is probed once against the target, however many
    // records share it.
    aBuilder.distinct();
    // Field index of the projection
    int fk2Idx = 0; // $FK

    aBuilder.scan(targetTable).as("t");
    aBuilder.project(aBuilder.field("t", CteSystemColumn.PK));

    // 1. Keep the FKs without target record
    RexNode condition = aBuilder.equals(aBuilder.field(2, 0, fk2Idx),
        aBuilder.field(2, "t", CteSystemColumn.PK));
    // The stack now holds the source projection ($PK, $FK) and the orphan keys, a single column at
    // index 0.
    aBuilder.join(JoinRelType.ANTI, condition).hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);

    // Matches the source $FK (left input, index 1) against the orphan key (right input, index 0).
    RexNode condition2 = aBuilder.equals(aBuilder.field(2, 0, fk1Idx),
        aBuilder.field(2, 1, fk2Idx));

    // 2. Keep the source records holding these FKs
    aBuilder.join(JoinRelType.SEMI, condition2);
  }


  /**
   * Create CTE plan to do a left or inner join on table reference fk
   */
  private void createJoin(CteRelBuilder aBuilder, JoinRelType type)
  {
    List<String> targetTable = Arrays.asList(TARGET_SCHEMA,
        this.targetTableNode.getPathInSchema().format());
    String sourceTable = this.tableNode.getPathInSchema().format();

    // Append the FK cast to string to the source fields
    aBuilder.scan(sourceTable);
    // The field count before projectPlus is the index of the appended FK string. For example, a
    // source with 5 fields puts it at index 5.
    int fkIdx = aBuilder.peek().getRowType().getFieldCount();
    RexNode fk = aBuilder.field(getTNode().getPathInAdaptation());
    aBuilder.projectPlus(aBuilder.makeFkAsStringCall(fk, getTNode()));
    RexNode fkField = aBuilder.field(fkIdx);
    // Rows with a null FK are removed, so after a LEFT join a null target always means an orphan.
    aBuilder.filter(aBuilder.isNotNull(fkField));
    // table alias
    aBuilder.as("s");

    aBuilder.scan(targetTable).as("t");
    RexNode condition = aBuilder.equals(aBuilder.field(2, 0, fkIdx),
        aBuilder.field(2, "t", CteSystemColumn.PK));
    // With LEFT, orphans stay in the result with null target columns.
    aBuilder.join(type, condition);

  }

  /**
   * Attempts to apply the table reference constraint to a specific table by building and executing
   * a SQL query.
   */
  @Override
  protected void performTableCheck(VcvOnTableFacet aContext)
  {
    // Only references accepted by setup reach the SQL path.
    if(!isConvertibleToSQLQuery)
    {
      throw new UnsupportedOperationException("The table reference on node "
          + tableNode.getPathInSchema().format() + " could not be validated.");
    }
    TableRefCheck check = new TableRefCheck(aContext);
    checkTableWithSQL(check);
  }

  private void checkTableWithSQL(TableRefCheck aCheck)
  {
    // Without a filter, only orphans can be in error.
    if(tableRefFilter == null)
    {
      checkOrphans(aCheck);
      return;
    }
    checkOrphansAndFilter(aCheck);
  }

  private void checkOrphans(TableRefCheck aCheck)
  {
    TNode tNode = getTNode();
    Consumer<CteRelBuilder> queryPlan;
    // The two-step plan is used only for a root dataset, a node that is not INA, and a value that
    // is either not computed or computed with local dependencies. Otherwise the single anti join
    // is used.
    if(aCheck.sourceDataset.isRootAdaptation() && !tNode.isINA()
        && (!tNode.isValueComputed() || tNode.isValueComputedWithLocalDependencies()))
    {
      queryPlan = this::createOrphanQueryLuceneOptimized;
    }
    else
    {
      queryPlan = this::createOrphanQueryDefault;
    }
    Query<Tuple> orphanQuery = aCheck.queryBuilder.buildFromLogicalPlan(queryPlan);
    String tableRefValue;
    String orphanRecPK;
    try(QueryResult<Tuple> result = orphanQuery.getResult())
    {
      for(Iterator<Tuple> iterator = result.iterator(); iterator.hasNext();)
      {
        Tuple orphanRecord = iterator.next();
        // Both orphan plans output the source primary key at 0 and the FK string at 1.
        orphanRecPK = (String) orphanRecord.get(0);
        tableRefValue = (String) orphanRecord.get(1);
        UserMessage message = tableRef.createValidationMessageForUndefinedRecord(tableRefValue);
        aCheck.context.addMessage(aCheck.sourceTable, orphanRecPK, message);
        // Stops reading results once the dataset context reports too many messages for this facet.
        if(aCheck.context.getContextForDataset().hasTooManyMessages(getRtcFacet()))
        {
          break;
        }
      }
    }
  }

  private static final ExceptionForwarder.Checkpoint cpCheckOrphansAndFilter = new ExceptionForwarder.Checkpoint();

  private void checkOrphansAndFilter(TableRefCheck aCheck)
  {
    Consumer<CteRelBuilder> buildSeq = createFilterPlan(aCheck);
    CteQuery<Tuple> queryForTableRefFilter = aCheck.queryBuilder
        .buildFromLogicalPlan(buildSeq);
    // A one-element array acts as a mutable flag the forwarder lambda can read.
    boolean[] compilationDone =
    { false };
    try(ExceptionForwarder fwd = ExceptionForwarder.create(cpCheckOrphansAndFilter, ex ->
    {
      // Before results are opened, exceptions are returned unchanged. After that, they are wrapped
      // with the explained query.
      if(!compilationDone[0])
      {
        return ex;
      }
      String query;
      try
      {
        // If explaining fails, its message replaces the query text and the explain exception is
        // attached as suppressed.
        query = queryForTableRefFilter.safeExplain();
      }
      catch(Exception ex2)
      {
        query = "(" + ex2.getMessage() + ")";
        if(ex != null)
        {
          ex.addSuppressed(ex2);
        }
      }
      return ValidationException
          .create("Exception while executing query" + '\n' + query, ex);
    }))
    {
      try(QueryResult<Tuple> result = queryForTableRefFilter.getResult())
      {
        compilationDone[0] = true;
        TNode fkNode = tableRef.getTNode();
        for(Tuple tuple : result)
        {
          // Column 0 holds the source record and column 1 holds the target record, in the order
          // projected by createFilterPlan.
          Adaptation record = tuple.get(0, Adaptation.class);
          String tableRefValue = (String) record.get(fkNode);
          Adaptation targetRecord = tuple.get(1, Adaptation.class);
          // A null target is an orphan, because null FKs were filtered in createJoin.
          if(targetRecord == null)
          {
            UserMessage message = tableRef
                .createValidationMessageForUndefinedRecord(tableRefValue);
            aCheck.context.addMessage(record, message);
            continue;
          }
          ValueContextForValidationOnValueContext validationContext = //
              new ValueContextForValidationOnValueContext(//
                  new ValueContextOnCfContent(false, AdaptationBridge.toCfContent(record)),
                  fkNode);
          // A converted filter has already been applied by the query
          if(aCheck.filterHasBeenConverted
              || !tableRefFilter.accept(targetRecord, validationContext))
          {
            UserMessage message = tableRef.createFilterValidationMessageForNotAcceptedRecord(
                tableRefValue, targetRecord, validationContext);
            aCheck.context.addMessage(record, message);
          }
        }
      }
      catch(Exception ex)
      {
        throw ExceptionUtils.rethrowException(fwd.ensureWrapped(ex));
      }
    }
  }

  /**
   *
   * @see #createJoin(CteRelBuilder, JoinRelType)
   */
  private Consumer<CteRelBuilder> createFilterPlan(TableRefCheck aCheck)
  {
    Consumer<CteRelBuilder> buildSeq = builder ->
    {
      createJoin(builder, JoinRelType.LEFT);
      RexNode sourceAdapt = builder.field("s", CteSystemColumn.ADAPTATION.getColumnName());
      RexNode targetAdapt = builder.field("t", CteSystemColumn.ADAPTATION.getColumnName());
      // Convert TableRefFilter to SQL
      RexNode filterNode = convertTableRefFilterToRexNode(aCheck, builder);
      // When conversion is not supported, every row with a non-null FK is returned and accept
      // decides for each row.
      if(filterNode != null)
      {
        // Keep orphans and records violating the filter
        RexNode isOrphan = builder.isNull(targetAdapt);
        RexNode tabRefFilterViolated = builder.not(filterNode);
        builder.filter(builder.or(isOrphan, tabRefFilterViolated));
      }
      // This order fixes the tuple layout read in checkOrphansAndFilter: source first, target
      // second.
      builder.project(sourceAdapt, targetAdapt);
    };
    return buildSeq;
  }

  /**
   * @return A {@link RexNode} builds from tableRefFilter, null if not supported
   */
  private RexNode convertTableRefFilterToRexNode(TableRefCheck aCheck, CteRelBuilder builder)
  {
    // Only XPath filters are translated to SQL. Any other filter yields null.
    if(tableRefFilter instanceof RtcTableRefXPathFilter)
    {
      // Mark filter has been converted, otherwise TableRefFilter.accept would also be called
      // for each record
      aCheck.filterHasBeenConverted = true;
      return convertXPathFilterToRexNode(aCheck, builder, (RtcTableRefXPathFilter) tableRefFilter);
    }
    return null;
  }

  private RexNode convertXPathFilterToRexNode(TableRefCheck aCheck, CteRelBuilder builder,
      RtcTableRefXPathFilter xpathRefFilter)
  {
    XPpContextualPredicate contextualPredicate = xpathRefFilter.getContextualPredicate();
    if(contextualPredicate == null)
    {
      // The translation requires a contextual predicate.
      throw new IllegalArgumentException();
    }
    XPathPredicateFilter xPathPredicateFilter;
    // A contextual predicate is resolved against the checked table's value context. Otherwise the
    // raw text is compiled against the target table node.
    if(contextualPredicate.isContextual())
    {
      // get a resolved predicate from the contextual predicate
      xPathPredicateFilter = contextualPredicate
          .getResolvedPredicate(aCheck.context.createValueContext());
    }
    else
    {
      // Build a predicate from the raw predicate text
      String predicate = xpathRefFilter.getPredicate();
      XPsPredicateSpec predicateSpec = XPsPredicateSpecBuilder.build(predicate, targetTableNode);
      xPathPredicateFilter = predicateSpec.buildPredicate(targetTableNode);
    }

   // Field references resolve against alias "t", the target side of the join.
   XPathToRexNodeTranslator translator = new XPathToRexNodeTranslator(aCheck.targetTable, "t", 1, builder, null, null, XPathContextualPredicateType.TABLE_REFERENCE, getTNode());
    return translator.handleFilter(xPathPredicateFilter);
  }

  @Override
  public String toStringForLog()
  {
    String stringForLog = super.toStringForLog();
    System.out.println(stringForLog);
    return stringForLog;
  }
}
