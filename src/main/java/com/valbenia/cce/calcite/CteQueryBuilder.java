package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.runtime.CalciteContextException;
import com.daldador.org.apache.calcite.sql.parser.SqlParseException;
import com.daldador.org.apache.calcite.sql.parser.SqlParserPos;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.query.Query;
import com.valbenia.query.QueryBuilder;
import com.valbenia.query.QueryParseException;
import com.valbenia.query.Tuple;

import java.util.function.Consumer;

/** The query builder for CteQuery creation. */
public final class CteQueryBuilder implements QueryBuilder {

  /** The dataset name for the primary dataset. */
  public static final String DEFAULT_DATASET_NAME = "_public";

  /**
   * Every dataset is registered in this one schema, and it is passed to each query built here.
   */
  private final CteDatasetSchema schema = new CteDatasetSchema();
  private boolean includeSystemColumnsInSelectStar = false;
  private boolean includeMetadataColumnsInSelectStar = false;

  /**
   * Null until a dataset is added. Building reads its dataspace, so at least one dataset must be
   * added first.
   */
  private DstDatasetWithContentType mainDataset;

  @Override
  public CteQueryBuilder addDataset(String aName, Adaptation aDataset) {
    return addDataset_core(
        aName, DstDatasetWithContentType.forAdaptationWithCheck(aDataset), false);
  }

  /**
   * @param aName the name of the dataset. {@link CteQueryBuilder#DEFAULT_DATASET_NAME} cannot be
   *     used. The first dataset added becomes the main dataset unless a default dataset is added.
   * @param aDataset a dataset to add
   * @return {@code this}
   */
  public CteQueryBuilder addDataset(String aName, DstDatasetWithContentType aDataset) {
    return addDataset_core(aName, aDataset, false);
  }

  /**
   * @param aDataset the default dataset for this query builder
   * @return {@code this}
   */
  public CteQueryBuilder addDefaultDataset(Adaptation aDataset) {
    return addDataset_core(
        DEFAULT_DATASET_NAME, DstDatasetWithContentType.forAdaptationWithCheck(aDataset), true);
  }

  /**
   * @param aDataset the default dataset for this query builder
   * @return {@code this}
   */
  public CteQueryBuilder addDefaultDataset(DstDatasetWithContentType aDataset) {
    return addDataset_core(DEFAULT_DATASET_NAME, aDataset, true);
  }

  private CteQueryBuilder addDataset_core(
      String aName, DstDatasetWithContentType aDataset, boolean isDefaultDataset) {
    // The reserved name can be registered only through addDefaultDataset.
    if (!isDefaultDataset && DEFAULT_DATASET_NAME.equals(aName)) {
      throw new IllegalArgumentException(DEFAULT_DATASET_NAME + " cannot be used as a valid dataset name.");
    }
    schema.addSubSchema(aName, aDataset);
    // A default dataset always becomes the main one. Any other dataset does only when no main
    // dataset is set yet. For example, adding "a" and then a default makes the default the main
    // dataset, and a second default replaces the first.
    if (isDefaultDataset || mainDataset == null) {
      mainDataset = aDataset;
    }
    return this;
  }

  /**
   * @param includeColumns true if the default select * import system columns
   * @return {@code this}
   */
  public CteQueryBuilder withSystemColumnsInSelectStar(boolean includeColumns) {
    this.includeSystemColumnsInSelectStar = includeColumns;
    return this;
  }

  /**
   * @param includeColumns true if the default select * import metadata columns
   * @return {@code this}
   */
  public CteQueryBuilder withMetadataColumnsInSelectStar(boolean includeColumns) {
    this.includeMetadataColumnsInSelectStar = includeColumns;
    return this;
  }

  @Override
  public Query<Tuple> build(String aSql) {
    return build(aSql, Tuple.class);
  }

  @Override
  public <T> Query<T> build(String aSql, Class<T> aClass) {
    return build(aSql, aClass, false);
  }

  /**
   * Parses the SQL query and builds a query for it.
   *
   * @param aSql a select query.
   * @param aClass {@code Tuple.class} or another class compatible with the selected fields of the
   *     query.
   * @param caseSensitive Set case sensitivity.
   * @param <T> the query tuple class, as for execution.
   * @return a new Query
   * @throws QueryParseException if the query cannot be parsed or validated.
   */
  public <T> Query<T> build(String aSql, Class<T> aClass, boolean caseSensitive) {
    try {
      return build_core(aSql, aClass, caseSensitive);
    } catch (SqlParseException | CalciteContextException ex) {
      throw createParseException(aSql, ex);
    }
  }

  private <T> Query<T> build_core(String aSql, Class<T> aClass, boolean caseSensitive)
      throws SqlParseException, CalciteContextException {
    CfRepository repository = mainDataset.getDataspace().getRepository();
    // The parsed plan is cached per SQL text, schema, case sensitivity and the two select-star
    // flags.
    CteSqlParserCache.SqlParseResult c =
        repository
            .getSqlParserCache()
            .get(
                aSql,
                schema,
                caseSensitive,
                includeSystemColumnsInSelectStar,
                includeMetadataColumnsInSelectStar);
    RelNode logicalPlan = c.getLogicalPlan();
    CteQuery<T> query = new CteQuery<>(logicalPlan, aClass, schema, mainDataset.getDataspace().getRepository());
    query.setSqlForLog(aSql);
    if (c.getExplain() != null) {
      query.setSqlExplain(c.getExplain());
    }
    return query;
  }

  public CteQuery<Tuple> buildFromLogicalPlan (Consumer<CteRelBuilder> aBuildSeq){
    return buildFromLogicalPlan (aBuildSeq, Tuple.class);
  }

  /**
   * @param aBuildSeq a sequence of method calls transforming the RelBuilder into a desired logical plan.
   * @param aClass the class of the query results
   * @param <T> the query tuple class
   * @return a new query for the logical plan
   */
  public <T> CteQuery<T> buildFromLogicalPlan (Consumer<CteRelBuilder> aBuildSeq, Class<T> aClass){
    CteRelBuilder rb = new CteRelBuilder(schema);
    // The consumer runs at once, on a fresh builder over the shared schema.
    aBuildSeq.accept(rb);

    CfRepository repository = mainDataset.getDataspace().getRepository();
    return CteQueryFactory.buildQuery(rb, aClass, schema, repository, null,  false);
  }

  private static QueryParseException createParseException(String aSql, Exception anSqlEx) {
    StringBuilder sb = new StringBuilder();
    sb.append("An error has been encountered while parsing a query: ");
    sb.append(anSqlEx.getMessage());
    sb.append("\n");
    // Stays null for other exception types, and then the message has no position or snippet.
    SqlParserPos pos = null;
    if (anSqlEx instanceof SqlParseException) {
      pos = ((SqlParseException) anSqlEx).getPos();
    } else if (anSqlEx instanceof CalciteContextException) {
      CalciteContextException e = (CalciteContextException) anSqlEx;
      // Converts the context positions so both exception kinds share the snippet code below.
      pos =
          new SqlParserPos(
              e.getPosLine(), e.getPosColumn(), e.getEndPosLine(), e.getEndPosColumn());
    }
    if (pos != null) {
      sb.append("Please check the syntax near line ")
          .append(pos.getLineNum())
          .append(", column ")
          .append(pos.getColumnNum());
      sb.append(" and line ")
          .append(pos.getEndLineNum())
          .append(", column ")
          .append(pos.getEndColumnNum());
      sb.append(". The syntax error may be located outside of the text span");
      // A position outside the text can throw here; the message then just ends with a period.
      try {
        String snippet = makeSnippet(aSql, pos);
        sb.append(":\n   ");
        sb.append(snippet);
        sb.append("\n");
      } catch (IndexOutOfBoundsException ex) {
        sb.append(".");
      }
    }
    sb.append("\nThe query has been:\n").append(aSql);
    return new QueryParseException(aSql, sb.toString(), anSqlEx);
  }

  private static String makeSnippet(String aSql, SqlParserPos pos) {
    StringBuilder sb = new StringBuilder();
    String[] lines = aSql.split("[\n\r]");
    // A start line past the text gives an empty loop and an empty snippet.
    int startLine = Math.min(pos.getLineNum() - 1, lines.length);
    int endLine = Math.min(pos.getEndLineNum(), lines.length);
    int context = 50;
    for (int i = startLine; i < endLine; i++) {
      String l = lines[i];
      // The end marker is inserted first, so the start column, which is not after it, stays valid
      // on a one-line span.
      if (i == endLine - 1) {
        int p = Math.min(pos.getEndColumnNum(), l.length());
        l = new StringBuilder(l).replace(p, p, "<___*/").toString();
        // Keeps 50 characters from the marker on. For a 200-character line with p = 20, everything
        // from index 70 becomes "...".
        if (l.length() - p > context) {
          l = new StringBuilder(l).replace(p + context, l.length(), "...").toString();
        }
      }
      if (i == startLine) {
        int p = Math.min(pos.getColumnNum() - 1, l.length());
        l = new StringBuilder(l).replace(p, p, "/*___>").toString();
        // With p = 120, the first 70 characters become "...", leaving 50 before the marker.
        if (p > context) {
          l = new StringBuilder(l).replace(0, p - context, "...").toString();
        }
      }
      sb.append(l);
    }
    return sb.toString();
  }
}
