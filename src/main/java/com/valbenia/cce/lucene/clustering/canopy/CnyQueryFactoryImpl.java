package com.valbenia.cce.lucene.clustering.canopy;

import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.IS_NOT_NULL;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.MAX;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducerSpec.CnyRelationshipType.FOREIGN_KEY;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducerSpec.CnyRelationshipType.JOIN_TABLE;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducerSpec.CnyRelationshipType.REVERSE_FOREIGN_KEY;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyUtils.SQL_ADAPTATION;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyUtils.SQL_DOC_ID;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyUtils.SQL_PK;
import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyUtils.SQL_SCORE;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.cache.LoadingCache;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.com.google.common.collect.Iterables;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.clustering.MandatoryFieldSets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Builds the Calcite plans of the canopy queries for one table and caches plans by parameter
 * identifier.
 */
final class CnyQueryFactoryImpl implements CnyQueryFactory
{
  private static final String MAIN_TABLE_ALIAS = "t";

  private static final String MULTIVALUE_FK_ALIAS_POSTFIX = "_UNCOLLECT";

  private static final String SUPPORT_TABLE_ALIAS_POSTFIX = "_SUPPORT";

  private static final String JOIN_TABLE_ALIAS_POSTFIX = "_JOINTABLE";

  private static final int CACHE_SIZE = 30;

  private final TblTable table;

  private final List<CnyCanopyProducerSpec.Node> nodes;

  private final CteQueryBuilder queryBuilder;

  private final LoadingCache<CnyQueryParametersIdentifier, Query<Tuple>> queryCache;

  private final double highWeightThreshold;

  private final float lowScoreThreshold;

  private final boolean ignoreMergedAndDeletedStates;


  private final boolean additionalSort;

  private IndexSearcher searcher;

  private final MandatoryFieldSets mandatoryFieldSets;


  CnyQueryFactoryImpl(CnyCanopyProducerSpec aSpec)
  {
    table = aSpec.getTable();
    nodes = aSpec.getSpecNodes();

    queryBuilder = new CteQueryBuilder();
    queryBuilder.addDefaultDataset(DstDatasetWithContentType.forTable(table));

    // Must run before the threshold below is computed. It rescales the weights of the spec's own
    // node objects in place so they sum to 100, which also changes them for every other holder of
    // those nodes.
    convertToPercentage(nodes);

    // After rescaling, n nodes average 100/n, so the threshold is 200/n (4 nodes give 50). With no
    // nodes, or with weights that sum to zero and are left unchanged, the threshold is twice their
    // average, which is 0 for an empty list.
    this.highWeightThreshold = nodes.stream().mapToDouble(CnyCanopyProducerSpec.Node::getWeight).average().orElse(0) * 2;
    this.lowScoreThreshold = aSpec.getLowThreshold();

    // The cache holds at most 30 built plans. A plan is shared by all parameters whose identifiers
    // are equal.
    queryCache = CacheBuilder.newBuilder().maximumSize(CACHE_SIZE)
        .build(new CacheLoader<>(this::buildQueryFromId));

    this.ignoreMergedAndDeletedStates = aSpec.isMergedAndDeletedStatesIgnored();

    //additional sort is disabled when the parameter "aSpec.getClusterConsumer()" is not null
    this.additionalSort = aSpec.getClusterConsumer() == null;

    this.mandatoryFieldSets = aSpec.getMandatoryFieldSets();
  }

  @Override
  public Query<Tuple> createQuery(CnyCenterValues someValues)
  {
    // This overload has no processed-record query and always builds a new plan, bypassing the
    // cache.
    CnyQueryParameters queryParameters = CnyQueryParameters.of(someValues, nodes, lowScoreThreshold, null, searcher, mandatoryFieldSets);
    Query<Tuple> query = buildQuery(queryParameters);
    return queryParameters.prepare(query);
  }

  @Override
  public Query<Tuple> createQuery(CnyCenterValues someValues, CnyDocIdQuery processedRecordQuery)
  {
    CnyQueryParameters parameters = CnyQueryParameters.of(someValues, nodes, lowScoreThreshold, processedRecordQuery, searcher, mandatoryFieldSets);
    Query<Tuple> query = getQueryFromCache(CnyQueryParametersIdentifier.of(parameters));
    // The cached plan may have been built from an earlier call's parameters. Anything that differs
    // between calls with equal identifiers has to be applied by prepare, not baked into the plan.
    return parameters.prepare(query);
  }

  @Override
  public void setSearcher(IndexSearcher aSearcher)
  {
    // The searcher is read when parameters are created on each createQuery call, so it has to be
    // set before the first one.
    searcher = aSearcher;
  }

  /**
   * Creates a query from the parameters.
   *
   * @param parameters Query parameters
   * @return the query
   */
  private Query<Tuple> buildQuery(CnyQueryParameters parameters)
  {
    // A skipped parameter set gives a query that matches nothing. Through the cache, that query is
    // stored too.
    if (parameters.isSkipped()) {
      return CnyCanopyUtils.createNoMatchQuery();
    }
    return queryBuilder.buildFromLogicalPlan(b -> createLogicalPlan(b, parameters), Tuple.class);
  }

  private Query<Tuple> buildQueryFromId(CnyQueryParametersIdentifier paramsIdentifier)
  {
    return buildQuery(paramsIdentifier.getParameters());
  }

  private Query<Tuple> getQueryFromCache(CnyQueryParametersIdentifier aQueryPlanKey)
  {
    try {
      return queryCache.get(aQueryPlanKey);
    } catch (ExecutionException e) {
      // The cause is whatever buildQueryFromId threw. Its message may be null, which then appears
      // as "null" in the text.
      throw new EbxRuntimeException("The clustering query could not be created because " + e.getCause().getMessage(), e);
    }
  }

  /**
   * This method create the logical execution plan of the query.
   * It creates filters on main table and support tables (based on EBX criteria and lucene search condition).
   * It creates a sort of the records on main table.
   * It handles core reference multivalued foreign keys by uncollecting them.
   * It joins all support tables with main table: at the end result can be grouped by.
   * The result records are grouped by on record values.
   * Then an additional sort is added.
   * The result records contains the values of core record values and the values of support table.
   * The support table value is contained in a list.
   * <br>
   * To summarize, here is around an exemple of the logical execution plan:
   *
   * <pre>
   *  SELECT score, PK, D0C_ID, ADAPTATION, record1..N, supportTable1..N.ADAPTATION, supportTable1..N.fieldName1..N
   *  FROM
   *  	SELECT score, PK, D0C_ID, ADAPTATION, record1..N, COLLECT(supportTable1..N.ADAPTATION), COLLECT(supportTable1..N.fieldName1..N)
   *      FROM
   *			SELECT score, PK, D0C_ID, ADAPTATION, record1..N + recordFK1..N
   *      	FROM
   *      		SELECT score, PK, D0C_ID, ADAPTATION, record1..N
   *      		FROM
   *      			TABLE
   *  		LEFT JOIN  // To join support tables containing linked foreign keys
   *         		SELECT score, PK, ADAPTATION, recordFK
   *             	FROM
   *             		SELECT score, PK, ADAPTATION, [CASE IS NULL recordFK THEN NULL ELSE CAST(recordFK AS VARCHAR)] AS recordFK
   *                 	FROM
   *                     	UNCOLLECT (MULTIVALUED_FK)
   *         		ON mainTable0.PK LIKE supportTableFK1
   *     	LEFT JOIN  // To join support tables
   *         	SELECT score, PK, ADAPTATION, recordFK supportTable1..N.ADAPTATION, supportTable1..N.fieldName1..N
   *     		FROM
   *		      SupportTable1..N
   *     		ON mainTable0.PK LIKE supportTableFK1..N
   * </pre>
   *
   * @param b Relation builder
   * @param params Query parameters
   */
  private void createLogicalPlan(CteRelBuilder b, CnyQueryParameters params)
  {
    final List<CnyQueryParameters.CnyQueryNodeParameter> mainTableParameters = params.getMainTableParameters();
    b.scan(table.getTablePath().format()).hints(CteRelBuilder.BOOLEAN_SIMILARITY_HINT)
        .hints(CteRelBuilder.LUCENE_INDEX_SEARCHER_HINT)
        .hints(CteRelBuilder.LUCENE_SEARCH_MIN_SCORE_HINT).as(MAIN_TABLE_ALIAS);
    // Filters and the score sort run on the main table alone, before any join multiplies its rows.
    addFiltersOnTable(b, params, mainTableParameters, true);
    addSort(b, mainTableParameters);

    // Must run before addSupportTables: the join on a multivalued foreign key looks up the
    // "_UNCOLLECT" column that this step appends to the main table row.
    prepareJoinOnMultivaluedFks(b, params);
    addSupportTables(b, params);

    if (params.hasRelation()) {
      addGroupBy(b, params);
    }

    addProject(b, params);
    // Aggregation does not keep the earlier sort, so the grouped result is sorted again.
    if (params.hasRelation()) {
      addFinalSort(b, params);
    }
  }

  private void addFiltersOnTable(CteRelBuilder b, CnyQueryParameters params, List<CnyQueryParameters.CnyQueryNodeParameter> nodes, boolean mainTable)
  {
    final CnyFilterBuilder filterBuilder = new CnyFilterBuilder(b, mainTable, highWeightThreshold, ignoreMergedAndDeletedStates, additionalSort);
    nodes.forEach(filterBuilder::addNodeParameter);

    List<RexNode> inSubQueryFilters = new ArrayList<>();
    // IN subqueries are only added for the main table, and only when it has related tables.
    if (mainTable && params.hasRelation()) {
      addSubQueries(params, b, inSubQueryFilters);
    }
    filterBuilder.addTableParameters(params, nodes);

    filterBuilder.build(inSubQueryFilters);
  }

  /**
   * For each support table with at least one criteria defined using EBX, joins the raw table with main table
   */
  private void addSupportTables(CteRelBuilder b, CnyQueryParameters params)
  {
    for (SchemaNode supportTable : params.getSupportTables()) {
      final String supportTablePath = supportTable.getPathInSchema().format();
      final String supportTableAlias = getSupportTableAlias(supportTable);

      // Exclusions become an anti join before the support table is left joined, so excluded main
      // records never reach the outer join.
      addExclusionsOnMainTableWithSupportTableCriteria(b, params, supportTable);

      //join on the support table only if the first connection is not JOIN_TABLE (if it is, the newly build join table is joined with the support table)
      if (params.getFirstLinkedNode(supportTable).getRelationshipType() != JOIN_TABLE) {
        // For JOIN_TABLE, addJoin scans the support table itself after the join table, so it is
        // not scanned here.
        b.scan(supportTablePath).as(supportTableAlias);
        addExclusionsOnSupportTable(b, params, supportTable);
      }
      addJoin(b, supportTable, params, JoinRelType.LEFT);
    }
  }

  private void addExclusionsOnSupportTable(CteRelBuilder b, CnyQueryParameters params, SchemaNode supportTable)
  {
    final CnyFilterBuilder filterBuilder = new CnyFilterBuilder(b, false, highWeightThreshold, ignoreMergedAndDeletedStates, additionalSort);
    params.getSupportTableParameters(supportTable).forEach(filterBuilder::addExclusionFilters);
    filterBuilder.build(new ArrayList<>());
  }

  /**
   * Get main table records to exclude based on exclusion criteria.
   * Exclusion criteria are defined using EBX and scan on match.
   * The matching support table records are then removed from the main table through an anti join.
   */
  private void addExclusionsOnMainTableWithSupportTableCriteria( CteRelBuilder b, CnyQueryParameters params, SchemaNode supportTable)
  {
    if (!params.hasMainTableExclusion(supportTable)) {
      return;
    }

    final List<CnyQueryParameters.CnyQueryNodeParameter> exclusionParams = params.getMainTableExclusions(supportTable);

    final String supportTablePath = supportTable.getPathInSchema().format();
    final String supportTableAlias = getSupportTableAlias(supportTable);

    b.scan(supportTablePath).as(supportTableAlias);
    final CnyFilterBuilderForExclusion filterBuilder = new CnyFilterBuilderForExclusion(b);
    for(CnyQueryParameters.CnyQueryNodeParameter parameter : exclusionParams) {
      filterBuilder.addExclusionNode(parameter);
    }
    filterBuilder.build();

    // With a direct or reverse key, the filtered support table is anti joined straight against the
    // main table.
    if (params.getFirstLinkedNode(supportTable).getRelationshipType() != JOIN_TABLE) {
      addJoin(b, supportTable, params, JoinRelType.ANTI);
      return;
    }
    // This takes the join-table link from the first exclusion, so the list must not be empty.
    final CnyCanopyProducerSpec.Node linkedNode = exclusionParams.get(0).getNodeSpec();
    final TNode joinMain = (TNode) linkedNode.getMainJoinNode();
    final TNode joinSupport = (TNode) linkedNode.getSupportJoinNode();

    String joinTable = linkedNode.getJoinTable();
    // Here the join table is aliased by its own path, not by getJoinTableAlias, and the join
    // conditions below use that name.
    b.scan(joinTable).as(joinTable);
    addJoin(b, joinSupport, joinTable, supportTableAlias, JoinRelType.INNER);
    addJoin(b, joinMain, joinTable, MAIN_TABLE_ALIAS, JoinRelType.ANTI);

    final List<RexNode> columns = new ArrayList<>(5);
    addMainTableTechnicalFields(b, columns);

    for (CnyQueryParameters.CnyQueryNodeParameter p : params.getMainTableParameters()) {
      columns.add(createRexNodeField(b, p, false));
    }

    // Only the technical fields and main-table parameter fields are kept, which is the column set
    // the later steps read.
    b.project(columns);
  }

  private void addSubQueries(CnyQueryParameters params, CteRelBuilder b, List<RexNode> inSubQueryFilters)
  {
    // Each filtered support table adds one IN filter, built as a separate query and passed in as a
    // dynamic parameter.
    for (SchemaNode supportTable : params.getFilteredSupportTables()) {
      final CnyCanopyProducerSpec.Node linkedNode = params.getFirstLinkedNode(supportTable);
      final TNode joinNode = (TNode) linkedNode.getJoinNode();
      final CnyCanopyProducerSpec.CnyRelationshipType relationshipType = linkedNode.getRelationshipType();

      final Query<Tuple> subQuery = queryBuilder.buildFromLogicalPlan(builder -> createSubQuery(builder, params,
              supportTable, relationshipType), Tuple.class);

      final RexDynamicParam subQueryParam = b.makeDynamicParameter(
              CteTypeFactoryImpl.INSTANCE.createJavaType(CteQuery.class), subQuery);

      final RexNode inFilter;
      //@formatter:off
      if (relationshipType == FOREIGN_KEY) {
        inFilter = b.call(SqlStdOperatorTable.IN, b.field(joinNode.getPathInAdaptation()), subQueryParam);
      } else {
        inFilter = b.call(SqlStdOperatorTable.IN, b.field(SQL_PK), subQueryParam);
      }
      inSubQueryFilters.add(inFilter);
      //@formatter:on
    }
  }

  /**
   * For each support table with at least criteria, generates the correct query
   * to find the line in support table which contains the primary key of main table
   */
  private void createSubQuery(CteRelBuilder b, CnyQueryParameters params, SchemaNode supportTable, CnyCanopyProducerSpec.CnyRelationshipType type)
  {
    b.scan(supportTable.getPathInSchema().format()).hints(CteRelBuilder.BOOLEAN_SIMILARITY_HINT).hints(CteRelBuilder.LUCENE_SEARCH_MIN_SCORE_HINT);

    // Passing false means these filters build no nested subqueries of their own.
    addFiltersOnTable(b, params, params.getSupportTableParameters(supportTable), false);

    final RexNode score = b.field(SQL_SCORE);
    b.sort(b.desc(score));

    if (type == FOREIGN_KEY) {
      // With a direct foreign key, the main record's key field is compared to the support primary
      // key, returned here in VARCHAR form with its score.
      b.project(b.cast(b.field(SQL_PK), SqlTypeName.VARCHAR), score);
      return;
    }

    final CnyCanopyProducerSpec.Node firstLinkedNode = params.getFirstLinkedNode(supportTable);
    if(type == JOIN_TABLE) {
      final SchemaNode joinNode = firstLinkedNode.getSupportJoinNode();
      final String targetAlias = supportTable.getPathInSchema().format();
      String joinTable = joinNode.getTableNode().getPathInSchema().format();
      b.scan(joinTable);
      addJoin(b, (TNode) joinNode, joinTable, targetAlias, JoinRelType.INNER);
    }
    final RexNode fkToMainTable = createJoinField(b, firstLinkedNode);
    if (type == JOIN_TABLE) {
      // Join-table rows with no link to a main record are dropped so they do not form a null
      // group.
      b.filter(b.call(IS_NOT_NULL, fkToMainTable));
    }

    // A main record reached through several support rows keeps one row with its best score. For
    // example, scores 0.4 and 0.9 become 0.9.
    b.aggregate(b.groupKey(fkToMainTable), b.aggregateCall(MAX, score));

    // The result is the key that links to the main table at index 0 and its maximum score at index
    // 1.
    b.project(b.field(0), b.field(1));
  }

  private void addSort(CteRelBuilder b, List<CnyQueryParameters.CnyQueryNodeParameter> tableParameters)
  {
    final List<RexNode> sortCriteria = new ArrayList<>(tableParameters.size() + 1);
    sortCriteria.add(b.desc(b.field(SQL_SCORE)));

    // Fields that have no center value, are not enabled and are sortable are added with nulls
    // first. Without additionalSort, the sort is by score only.
    if (additionalSort && !tableParameters.isEmpty()) {
      for (CnyQueryParameters.CnyQueryNodeParameter p : tableParameters) {
        SchemaNode schemaNode = p.getSchemaNodeOrNull();
        if (schemaNode != null && p.getValue() == null && p.getNodeSpec().isSortable()) {
          if (!p.isEnabled()) {
            RexNode field = createRexNodeField(b, p, false);
            sortCriteria.add(b.nullsFirst(field));
          }
        }
      }
      // The primary key is the final tie-breaker among equal scores and sort fields.
      sortCriteria.add(b.field(SQL_PK));
      b.sort(sortCriteria);

    } else {
      b.sort(sortCriteria);
    }
  }

  private void addFinalSort(CteRelBuilder b, CnyQueryParameters params)
  {
    final List<CnyQueryParameters.CnyQueryNodeParameter> parameters = params.getParameters();
    final List<RexNode> sortCriteria = new ArrayList<>(parameters.size() + 2);
    sortCriteria.add(b.desc(b.field(SQL_SCORE)));

    if (!additionalSort) {
      b.sort(sortCriteria);
      return;
    }

    for (CnyQueryParameters.CnyQueryNodeParameter p : parameters) {
      final SchemaNode fieldNode = p.getSchemaNodeOrNull();

      if (fieldNode != null && p.getValue() == null && !p.isEnabled()) {
        final CnyCanopyProducerSpec.Node nodeSpec = p.getNodeSpec();
        final SchemaNode supportTable = fieldNode.getTableNode();

        final RexNode field = b.field(p.getNodePath());
        if (nodeSpec.isLinked() && params.isSupportTableFiltered(supportTable)) {
          // Linked support values are collections after grouping. This sorts records whose
          // collection is empty (0) before the others (1).
          sortCriteria.add(b.call(SqlStdOperatorTable.CASE, b.call(SqlStdOperatorTable.IS_EMPTY, field), b.literal(0), b.literal(1)));
        } else if (!nodeSpec.isLinked() && nodeSpec.isSortable()) {
          sortCriteria.add(b.nullsFirst(field));
        }
      }
    }
    // The primary key comes last as a tie-breaker, so rows with equal criteria keep a stable
    // order.
    sortCriteria.add(b.field(SQL_PK));
    b.sort(sortCriteria);
  }

  private void prepareJoinOnMultivaluedFks(CteRelBuilder b, CnyQueryParameters params)
  {
    for (SchemaNode supportTable : params.getSupportTables()) {
      final CnyCanopyProducerSpec.Node joinNode = params.getFirstLinkedNode(supportTable);
      final TNode sourceFkNode = (TNode) joinNode.getJoinNode();
      final CnyCanopyProducerSpec.CnyRelationshipType relationshipType = joinNode.getRelationshipType();
      // Only list-valued direct foreign keys need unnesting. Reverse keys and join tables keep a
      // scalar link.
      if (relationshipType == FOREIGN_KEY && sourceFkNode.isList()) {
        uncollectMultivaluedFk(b, sourceFkNode, supportTable);
      }
    }
  }

  private void uncollectMultivaluedFk(CteRelBuilder b, TNode sourceFkNode, SchemaNode supportTable)
  {
    final RexBuilder rexBuilder = b.getRexBuilder();

    // The field that links the two tables is multivalued,
    // we need to uncollect the foreign key values before.

    final RexNode fkField = b.field(MAIN_TABLE_ALIAS, sourceFkNode.getPathInAdaptation());

    final CorrelationId correlationId = b.getCluster().createCorrel();
    final RexNode corrVar = rexBuilder.makeCorrel(b.peek().getRowType(), correlationId);

    //@formatter:off
    b.values(new String[] { "ZERO" }, 0)
        .project(b.field(corrVar, sourceFkNode.getPathInAdaptation()))
        .uncollect(Collections.emptyList(), false)
        .correlate(JoinRelType.LEFT, correlationId, fkField);
    //@formatter:on

    // The uncollected foreign key fields are the last fields of the row
    final RelDataType fkType = b.field(corrVar, sourceFkNode.getPathInAdaptation()).getType().getComponentType();
    final ImmutableList<RexNode> fields = b.fields();
    final List<RexNode> fkFields = new ArrayList<>(fkType.getFieldCount());
    // The correlate appends the uncollected key fields at the end of the row. For a two-field key
    // in a 12-field row, this takes indices 10 and 11.
    for (int i = fields.size() - fkType.getFieldCount(); i < fields.size(); i++) {
      fkFields.add(fields.get(i));
    }

    final RexNode rowFkValue = b.call(SqlStdOperatorTable.ROW, fkFields);
    final AdaptationTable refTable = (AdaptationTable) table.getContainerAdaptation().get(supportTable);
    // The row of key fields is turned into the string form of a key of refTable, which is compared
    // to the support primary key.
    final RexNode fkAsStringCall = b.makeFkAsStringCall(rowFkValue, refTable);

    // from uncollect, the FK fields are null if the table is empty, so we replace string by null in this case.
    final RexNode caseCall = b.call(SqlStdOperatorTable.CASE, b.isNull(fkFields.get(0)), b.literal(null), fkAsStringCall);

    // addJoin rebuilds this exact alias to find the column, so the two must stay in sync.
    final String fkFieldAlias = sourceFkNode.getPathInAdaptation().format() + MULTIVALUE_FK_ALIAS_POSTFIX;
    b.project(Iterables.concat(b.fields(), Collections.singletonList(caseCall)),
        Iterables.concat(b.peek().getRowType().getFieldNames(), Collections.singletonList(fkFieldAlias)));
  }

  private void addJoin(CteRelBuilder b, SchemaNode supportTable, CnyQueryParameters params, JoinRelType joinType)
  {
    final CnyCanopyProducerSpec.Node linkedNode = params.getFirstLinkedNode(supportTable);
    final TNode joinNode = (TNode) linkedNode.getJoinNode();
    final CnyCanopyProducerSpec.CnyRelationshipType relationshipType = linkedNode.getRelationshipType();

    if (relationshipType == FOREIGN_KEY) {

      if (joinNode.isList()) {

        // Join between main and linked table
        final String fkFieldAlias = joinNode.getPathInAdaptation().format() + MULTIVALUE_FK_ALIAS_POSTFIX;
        // Input 0 is the main row carrying the uncollected key string, and input 1 is the support
        // table scan. This branch joins with the requested join type.
        b.join(joinType, b.equals(b.field(2, 0, fkFieldAlias), b.field(2, 1, CteSystemColumn.PK.getColumnName())))
            .hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);

      } else {

        // Join between main and linked table
        final String sourceAlias = MAIN_TABLE_ALIAS;
        final String targetAlias = getSupportTableAlias(supportTable);
        addJoin(b, joinNode, sourceAlias, targetAlias, joinType);

      }

    } else if (relationshipType == REVERSE_FOREIGN_KEY) {

      // The "left" table is the one with the foreign key reference field,
      // so we have to join the linked table (on the left) with the main table.
      final String sourceAlias = getSupportTableAlias(supportTable);
      final String targetAlias = MAIN_TABLE_ALIAS;
      addJoin(b, joinNode, sourceAlias, targetAlias, joinType);

    } else if (relationshipType == JOIN_TABLE) {

      // join with EBX table (main and support tables)
      final TNode joinMain = (TNode) linkedNode.getMainJoinNode();
      final TNode joinSupport = (TNode) linkedNode.getSupportJoinNode();

      final String targetAlias = getSupportTableAlias(supportTable);
      final String joinTable = linkedNode.getJoinTable();
      final String joinTableAlias = getJoinTableAlias(joinMain.getTableNode());

      // The join table is joined to the main table first with the requested join type. The support
      // table is then scanned, filtered and left joined to it.
      b.scan(joinTable).as(joinTableAlias);
      addJoin(b, joinMain, joinTableAlias, MAIN_TABLE_ALIAS, joinType);

      //apply filter before joining
      b.scan(supportTable.getPathInSchema().format()).as(targetAlias);
      addExclusionsOnSupportTable(b, params, supportTable);
      addJoin(b, joinSupport, joinTableAlias, targetAlias, JoinRelType.LEFT);
    }
  }

  private void addJoin(CteRelBuilder b, TNode sourceFkNode, String sourceAlias, String targetAlias, JoinRelType type)
  {
    final List<RexNode> joinConditions = b.joinStringCondition(sourceAlias, sourceFkNode, targetAlias);
    b.join(type, joinConditions);
    // Every join made through this overload gets the batch nested loop hint.
    b.hints(CteRelBuilder.BATCH_NESTED_LOOP_JOIN_HINT);
  }

  private void addGroupBy(CteRelBuilder b, CnyQueryParameters params)
  {
    final List<RexNode> groupByNodes = new ArrayList<>();
    // The grouping key is one main record's identity plus its own field values. Joins can repeat a
    // record once per matching support row, and this collapses those repeats back into one row.
    groupByNodes.add(b.field(MAIN_TABLE_ALIAS, SQL_PK));
    groupByNodes.add(b.field(MAIN_TABLE_ALIAS, SQL_DOC_ID));
    groupByNodes.add(b.field(MAIN_TABLE_ALIAS, SQL_SCORE));
    for (CnyQueryParameters.CnyQueryNodeParameter p : params.getMainTableParameters()) {
      //@formatter:off
        final RexNode field = createRexNodeField(b, p, p.isTableRef() || p.isComplex());
        //@formatter:on
      groupByNodes.add(field);
    }

    final List<RelBuilder.AggCall> aggregateCalls = new ArrayList<>();

    // Aggregate support tables adaptation fields.
    for (SchemaNode supportTable : params.getSupportTables()) {
      final String tablePath = supportTable.getPathInSchema().format();
      final String tableAlias = getSupportTableAlias(supportTable);
      final RexNode supportAdaptation = b.field(tableAlias, SQL_ADAPTATION);
      //@formatter:off
      final RelBuilder.AggCall aggAdaptation =
          b.aggregateCall(SqlStdOperatorTable.COLLECT, supportAdaptation).as(tablePath + "." + SQL_ADAPTATION);
      //@formatter:on
      aggregateCalls.add(aggAdaptation);

      // Aggregate support table fields.
      for (CnyQueryParameters.CnyQueryNodeParameter p : params.getSupportTableParameters(supportTable)) {
        final RexNode field = createRexNodeField(b, p, false);
        // Collected values are named by node path, and addProject reads them by that name.
        final RelBuilder.AggCall aggField = b.aggregateCall(SqlStdOperatorTable.COLLECT, field).as(p.getNodePath());
        aggregateCalls.add(aggField);
      }
    }

    //@formatter:off
    aggregateCalls.add(b.aggregateCall(SqlStdOperatorTable.COLLECT, b.field(MAIN_TABLE_ALIAS, SQL_ADAPTATION)).as(SQL_ADAPTATION));
    //@formatter:on

    b.aggregate(b.groupKey(groupByNodes), aggregateCalls);
  }

  private void addProject(CteRelBuilder b, CnyQueryParameters params)
  {
    final List<RexNode> columns = new ArrayList<>(nodes.size() + 5);

    addMainTableTechnicalFields(b, columns);
    for (CnyQueryParameters.CnyQueryNodeParameter p : params.getMainTableParameters()) {
      RexNode field;
      // After grouping, these fields exist only under the node path alias given in addGroupBy.
      if ((p.isTableRef() || p.isComplex()) && params.hasRelation()) {
        field = b.field(p.getNodePath());
      } else {
        // Without grouping, fields are read straight from their table and aliased, so result
        // column names are the same in both shapes.
        field = createRexNodeField(b, p, true);
      }
      columns.add(field);
    }

    for (SchemaNode supportTable : params.getSupportTables()) {
      final String tablePath = supportTable.getPathInSchema().format();
      //@formatter:off
      final RexNode supportTableAdaptations = b.field(tablePath + "." + SQL_ADAPTATION);
      //@formatter:on
      columns.add(supportTableAdaptations);

      for (CnyQueryParameters.CnyQueryNodeParameter p : params.getSupportTableParameters(supportTable)) {
        //@formatter:off
        final RexNode values = b.field(p.getNodePath());
        columns.add(values);
      }
    }

    b.project(columns);
  }

  private void addMainTableTechnicalFields(CteRelBuilder b, List<RexNode> columns)
  {
    columns.add(b.field(MAIN_TABLE_ALIAS, SQL_SCORE));
    columns.add(b.field(MAIN_TABLE_ALIAS, SQL_PK));
    columns.add(b.field(MAIN_TABLE_ALIAS, SQL_DOC_ID));
    columns.add(b.field(SQL_ADAPTATION));
  }

  private RexNode createRexNodeField(CteRelBuilder b, CnyQueryParameters.CnyQueryNodeParameter p, boolean needsAlias)
  {
    final SchemaNode fieldNode = p.getSchemaNodeOrNull();
    // Linked fields are read through the "_SUPPORT" alias of their table, and other fields through
    // their table's path.
    final String tableAlias = p.getNodeSpec().isLinked()
        ? getSupportTableAlias(fieldNode.getTableNode())
        : fieldNode.getTableNode().getPathInAdaptation().format();
    RexNode field = b.field(tableAlias, fieldNode.getPathInAdaptation());
    // Table references are compared in their string form.
    if (p.isTableRef()) {
      field = b.makeFkAsStringCall(field, (TNode) fieldNode);
    }
    if (needsAlias) {
      field = b.alias(field, p.getNodePath());
    }
    return field;
  }

  private RexNode createJoinField(CteRelBuilder b, CnyCanopyProducerSpec.Node nodeSpec)
  {
    final SchemaNode joinNode = nodeSpec.getJoinNode();
    RexNode field = b.field(joinNode.getPathInAdaptation());
    // The link field is turned into its string form so grouping and IN tests compare strings.
    field = b.makeFkAsStringCall(field, (TNode) joinNode);
    return field;
  }

  private String getSupportTableAlias(SchemaNode aSupportTable)
  {
    return aSupportTable.getPathInSchema().format() + SUPPORT_TABLE_ALIAS_POSTFIX;
  }

  private String getJoinTableAlias(SchemaNode joinTable)
  {
    return joinTable.getPathInSchema().format() + JOIN_TABLE_ALIAS_POSTFIX;
  }

  /**
   * Normalise percentage to total of 100
   *
   * @param someNodes Unregulated node percentages
   * @return Regulated node percentages
   */
  private List<CnyCanopyProducerSpec.Node> convertToPercentage(final List<CnyCanopyProducerSpec.Node> someNodes)
  {
    // Sums the instance field, so the argument only matters as the return value. The constructor
    // ignores that value.
    float sumWeight = 0.0f;
    for (CnyCanopyProducerSpec.Node node : nodes) {
      sumWeight += node.getWeight();
    }
    if (sumWeight == 0.0f) {
      return someNodes;
    }
    // Example: weights 1 and 3 sum to 4 and become 25 and 75.
    for (CnyCanopyProducerSpec.Node node : nodes) {
      node.setWeight(node.getWeight() * 100.0f / sumWeight);
    }
    return someNodes;
  }
}
