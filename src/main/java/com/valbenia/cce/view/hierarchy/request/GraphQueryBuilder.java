package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CteGraphQueryBuilder;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * This class is used to simplify the construction of the graph query based on Foreign key and Link
 * table dependencies by constructing a {@link CtePlan}.<br>
 * There are two types of queries:
 *
 * <ul>
 *   <li>Transitive queries based on graph navigation starting from leaves
 *   <li>Non-transitive lookups based only on one Foreign key or one Link table dependency.
 * </ul>
 */
public class GraphQueryBuilder extends RequestBuilder {

  /**
   * Captured once in the constructor, so a later mergeSchema on the CalciteContext is not seen by
   * this builder.
   */
  private final Supplier<CteDatasetSchema> schema;
  protected final Locale locale;

  /**
   * Create a new instance of GraphQueryBuilder from a {@link HCRequestContext}
   *
   * @param requestContext the request context providing the Calcite schema and locale
   */
  public GraphQueryBuilder(HCRequestContext requestContext) {
    super(requestContext);
    this.locale = requestContext.getCalciteContext().getLocale();
    this.schema = requestContext.getCalciteContext().getCteSchema();
  }

  /**
   * Construct a {@link CtePlan} graph query based on a direct dependency from a given dependency
   * context.
   *
   * @param dependencyElement Mounted dimension link context that references the source refined
   *     predicate and mounted containing fields
   * @return A CtePlan
   */
  public final CtePlan inverseGraphOnFk(LpElement dependencyElement) {
    String leavesCondition = dependencyElement.predicate;
    AdaptationFilter leavesConditionFilter = dependencyElement.filter;
    // Throws only when both the predicate and the filter are null; either one alone is enough to
    // start the traversal.
    checkLeavesConditions(leavesCondition, leavesConditionFilter);
    // The body runs when the plan is applied, so target, source and link are read at that moment,
    // not when the plan is created.
    return new CtePlan(
            schema,
            b ->
                graphQueryBuilderOnFk()
                    .startCondition(leavesCondition, leavesConditionFilter, locale)
                    .applyTo(b));
  }

  /**
   * Construct a {@link CtePlan} graph query based on a direct dependency from a given destination
   * CtePlan.
   *
   * @param destinationQuery A CtePlan
   * @return A CtePlan
   */
  public final CtePlan inverseGraphOnFk(CtePlan destinationQuery) {
    return new CtePlan(schema, b -> graphQueryBuilderOnFk().startCondition(destinationQuery).applyTo(b));
  }

  /**
   * Construct a {@link CtePlan} graph query based on a link table dependency from a given
   * dependency context.
   *
   * @param dependencyElement Mounted dimension link context that references the source refined
   *     predicate and mounted containing fields
   * @return A CtePlan
   */
  public final CtePlan inverseGraphOnLink(LpElement dependencyElement) {
    String leavesCondition = dependencyElement.predicate;
    AdaptationFilter leavesConditionFilter = dependencyElement.filter;
    checkLeavesConditions(leavesCondition, leavesConditionFilter);
    return new CtePlan(
            schema,
            b ->
                graphQueryBuilderOnLink()
                    .startCondition(leavesCondition, leavesConditionFilter, locale)
                    .id(dependencyElement.pkPaths)
                    .applyTo(b));
  }

  /**
   * Construct a {@link CtePlan} graph query based on a link table dependency from a given
   * dependency context and adding an extra filter on the link table (like the level for multi-level
   * hierarchy)
   *
   * @param targetElement Dimension link context that references the destination mounted predicate
   * @param contextPath the path used as the level filter
   * @param contextValue the top most value of the destination filter
   * @return A CtePlan
   */
  public final CtePlan inverseGraphOnLinkWithTraversalFilter(
      LpElement targetElement, Path contextPath, Object contextValue) {
    String leavesCondition = targetElement.predicate;
    AdaptationFilter leavesConditionFilter = targetElement.filter;
    checkLeavesConditions(leavesCondition, leavesConditionFilter);
    // Converted once, outside the lambda, to the value type of contextPath in the link table, so
    // every application of the plan reuses it.
    Object contextCteValue =
        CalciteRequestHelper.getCalciteValue(contextValue, contextPath, link.table);
    return new CtePlan(
            schema,
            b1 ->
                graphQueryBuilderOnLink()
                    .startCondition(leavesCondition, leavesConditionFilter, locale)
                    .id(targetElement.pkPaths)
                    .traversalFilter(
                        b2 ->
                            contextCteValue == null
                                ? b2.isNull(b2.field(contextPath))
                                : b2.equals(b2.field(contextPath), b2.literal(contextCteValue)))
                    .applyTo(b1));
  }

  /**
   * Construct a {@link CtePlan} graph query based on a link table dependency from a given
   * destination CtePlan and adding an extra filter on the link table (like the level for multi-level
   * hierarchy)
   *
   * @param leavesCondition Denormalized dimension link context that references the destination
   *     mounted predicate
   * @param contextPath the path used as the level filter
   * @param contextValue the top most value of the destination filter
   * @return A CtePlan
   */
  public final CtePlan inverseGraphOnLinkWithTraversalFilter(
      CtePlan leavesCondition, Path contextPath, Object contextValue) {
    // Only checks that the plan is non-null; there is no separate predicate or filter here.
    checkLeavesConditions(leavesCondition);
    Object contextCteValue =
        CalciteRequestHelper.getCalciteValue(contextValue, contextPath, link.table);
    return new CtePlan(
            schema,
            b1 ->
                graphQueryBuilderOnLink()
                    .startCondition(leavesCondition)
                    .id(target.pkPaths)
                    .traversalFilter(
                        b2 ->
                            contextCteValue == null
                                ? b2.isNull(b2.field(contextPath))
                                : b2.equals(b2.field(contextPath), b2.literal(contextCteValue)))
                    .applyTo(b1));
  }

  /**
   * Create an instance of {@link CteGraphQueryBuilder} for a link table dependencies
   *
   * @return {@link CteGraphQueryBuilder} configured for link table dependencies
   */
  private CteGraphQueryBuilder graphQueryBuilderOnLink() {
    // Link-table traversal goes from the target's key columns in the link table to the source's,
    // joined through link.table. Compare the FK variant, which starts from the target primary key.
    return graphQueryBuilder(target.table)
        .from(target.fkPaths)
        .to(source.fkPaths)
        .joinTable(link.table);
  }
  
  /**
   * Create an instance of {@link CteGraphQueryBuilder} for a FK dependency
   *
   * @return {@link CteGraphQueryBuilder} configured for a FK dependency
   */
  private CteGraphQueryBuilder graphQueryBuilderOnFk() {
    // FK traversal: the target primary key is referenced directly by the source foreign key, so no
    // join table is needed.
    return graphQueryBuilder(target.table).from(target.pkPaths).to(source.fkPaths);
  }

  /**
   * Create an instance of {@link CteGraphQueryBuilder} for a table
   *
   * @param table of the dimension
   * @return {@link CteGraphQueryBuilder} configured for the table
   */
  private static CteGraphQueryBuilder graphQueryBuilder(AdaptationTable table) {
    // A new builder on each call, so plans built from the same instance do not share builder
    // state.
    return new CteGraphQueryBuilder(table);
  }

  /**
   * Construct a {@link CtePlan} graph query by specifying all parameters
   *
   * @param table the dimension table
   * @param sourceFieldPaths Source field path for the leave condition
   * @param targetFieldPaths Target field path for the leave condition
   * @param aStartConditionFilter Filter or mounted predicate for the leave condition
   * @return A plan describing the query
   */
  public static CtePlan graphQueryOnFkDependency(
      AdaptationTable table,
      List<Path> sourceFieldPaths,
      List<Path> targetFieldPaths,
      Function<CteRelBuilder, RexNode> aStartConditionFilter) {
    // Only rejects a null function; what it produces is not checked.
    checkLeavesConditions(aStartConditionFilter);
    return new CtePlan(
            () -> new CteDatasetSchema(DstDatasetWithContentType.forTable(table)),
            b ->
                graphQueryBuilder(table)
                    .from(sourceFieldPaths)
                    .to(targetFieldPaths)
                    .startCondition(aStartConditionFilter)
                    .applyTo(b));
  }

  /**
   * Construct a {@link CtePlan} graph query by specifying all parameters
   *
   * @param table the dimension table
   * @param linkTable the table providing the dependency
   * @param ids the link table fields which are linking source and target
   * @param sourceFieldPaths Source field path for the leave condition
   * @param targetFieldPaths Target field path for the leave condition
   * @param aStartConditionFilter Filter or mounted predicate for the leave condition
   * @return A plan describing the query
   */
  public static CtePlan graphQueryOnLinkTableDependency(
      AdaptationTable table,
      AdaptationTable linkTable,
      List<Path> ids,
      List<Path> sourceFieldPaths,
      List<Path> targetFieldPaths,
      Function<CteRelBuilder, RexNode> aStartConditionFilter) {
    checkLeavesConditions(aStartConditionFilter);
    // Same as the FK variant, with linkTable joined and ids naming its linking columns.
    return new CtePlan(
            () -> new CteDatasetSchema(DstDatasetWithContentType.forTable(table)),
            b ->
                graphQueryBuilder(table)
                    .from(sourceFieldPaths)
                    .to(targetFieldPaths)
                    .joinTable(linkTable)
                    .startCondition(aStartConditionFilter)
                    .id(ids)
                    .applyTo(b));
  }

  /**
   * Precondition for string/filter leaves: at least one must be set. ShouldNotBeCalledException
   * marks a caller error, not bad data.
   */
  private static void checkLeavesConditions(String leavesCondition, AdaptationFilter leavesConditionFilter) {
    if ((leavesCondition == null) && (leavesConditionFilter == null)) {
      throw new ShouldNotBeCalledException("GraphQuery with no filter leaves condition");
    }
  }

  /**
   * Covers CtePlan and Function leaves, which have a single condition object.
   */
  private static void checkLeavesConditions(Object leavesCondition) {
    if (leavesCondition == null) {
      throw new ShouldNotBeCalledException("GraphQuery with no filter leaves condition");
    }
  }
}
