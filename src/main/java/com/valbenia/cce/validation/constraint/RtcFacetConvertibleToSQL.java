package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.query.Query;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Mix-in interface for RtcFacet implementations that can be
 * compiled into SQL.
 */
public interface RtcFacetConvertibleToSQL
{
  /**
   * Used as the alias in the FROM clause and as the prefix of every field reference, so both must
   * use this constant.
   */
  public static final String TABLE_ALIAS = "T";
  
  /**
   * Return an SQL expression that checks that the field value matches the current facet.
   * @param valueExpr the string expression that returns the field value
   * @return SQL expression
   */
  String getSQLCondition(String valueExpr);
  
  /**
   * Get an SQL function to apply to the value before evaluating the condition.
   * Returns null if no function needs to be applied.
   * @return SQL function name or null 
   */
  String getSQLFunctionOrNull();
  
  /**
   * Get the TNode for the current facet
   * @return TNode
   */
  TNode getTNode();
  
  
  /**
   * Returns null, meaning no set-based check, for a virtual compilation, for nodes outside table
   * records, or when the facet produces no SQL condition.
   */
  default RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    if (aCompiler.isVirtualCompilation())
    {
      // not applicable to a virtual compilation
      return null;
    }
    TNode currentNode = getTNode();
    if (!currentNode.isTableOccurrenceNode())
    {
      // only nodes of table records can be checked by a query
      return null;
    }
    SqlQueryWithExternalDatasets query = createSQLQuery(getTNode());
    if (query == null)
    {
      return null;
    }
    // The mix-in assumes it is only implemented by RtcFacet subclasses. Any other implementer gets
    // ClassCastException here.
    RtcFacet currentFacet = (RtcFacet) this; // can only be applied to RtcFacet classes
    return RcsFacet.buildRcsFacetForSQLQuery(query, currentFacet);
  }
  
  /**
   * Returns the expression used in the SQL query to reference node aNode.
   * @param aNode the node to retrieve the expression for
   * @return the expression
   */
  static String getFieldExprForNode(TNode aNode)
  {
    // Drops the leading slash and quotes each step, so /address/city becomes "address"."city".
    return "\"" + aNode.getPathInAdaptation().format().substring(1).replaceAll("/", "\".\"") + "\"";
  }
  
  public class SqlQueryWithExternalDatasets
  {
    private final String sqlQuery;
    private final Map<String, Function<ValueContext, DstDatasetWithContentType>> externalDatasets;
    
    private SqlQueryWithExternalDatasets(String sqlQuery, Map<String, Function<ValueContext, DstDatasetWithContentType>> externalDatasets)
    {
      this.sqlQuery = sqlQuery;
      this.externalDatasets = externalDatasets;
    }
    
    public static SqlQueryWithExternalDatasets of(String sqlQuery, Map<String, Function<ValueContext, DstDatasetWithContentType>> externalDatasets)
    {
      // An empty map is replaced by the shared empty map. A non-empty map is wrapped, not copied,
      // so later changes to it still show.
      return new SqlQueryWithExternalDatasets(sqlQuery,
          externalDatasets.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(externalDatasets));
    }
    
    public SqlQueryWithExternalDatasets withSuffix(String suffix)
    {
      // The suffix is appended as is, so the caller supplies any separating whitespace.
      return new SqlQueryWithExternalDatasets(sqlQuery+suffix, externalDatasets);
    }

    public Query<Adaptation> createQuery(Adaptation dataset)
    {
      // Assumes the dataset's query builder is a CteQueryBuilder. Each external dataset is
      // resolved against this dataset's context before the query is built.
      CteQueryBuilder createQueryBuilder = (CteQueryBuilder)dataset.createQueryBuilder();
      if (!externalDatasets.isEmpty())
      {
        ValueContext vc = dataset.createValueContext();
        for(Map.Entry<String, Function<ValueContext, DstDatasetWithContentType>> e: externalDatasets.entrySet())
        {
          createQueryBuilder.addDataset(e.getKey(), e.getValue().apply(vc));
        }
      }
      return createQueryBuilder.build(sqlQuery, Adaptation.class, true);
    }

    @Override
    public String toString()
    {
      OToString o = new OToString(this).appendBasic(sqlQuery);
      if (!externalDatasets.isEmpty())
      {
        o.appendKeyValue("datasets", externalDatasets);
      }
      return o.finish();
    }
    
  }
  
  default SqlQueryWithExternalDatasets createSQLQuery(TNode aNodeToValidate)
  {
    TNode tableNode = aNodeToValidate.getTableTNode();
    String tablePath = tableNode.getPathInSchema().format();
    String currentNodePath = TABLE_ALIAS+"."+getFieldExprForNode(aNodeToValidate);
    Map<String, Function<ValueContext, DstDatasetWithContentType>> externalDatasets = new HashMap<>();
    // Starts as the raw column. The table-ref conversion and the SQL function are applied in that
    // order, so the function sees the string form of a foreign key.
    String valueExpr = currentNodePath;
    
    if (aNodeToValidate.hasEnumerationTableRef())
    {
      valueExpr = getTableRefExpression(aNodeToValidate, valueExpr, CteOperatorTable.FK_AS_STRING, externalDatasets);
    }

    if (getSQLFunctionOrNull() != null)
    {
      // apply the facet's SQL function to the value
      valueExpr = getSQLFunctionOrNull()+"("+valueExpr+")";
    }
    // A facet with no SQL condition produces no query at all.
    String condition = getSQLCondition(valueExpr);
    if (condition == null)
    {
      return null;
    }
    StringBuilder sqlQuery = new StringBuilder();
    // select
    sqlQuery.append("select");
    sqlQuery.append(" ");
    // returns '$adaptation'
    sqlQuery.append(TABLE_ALIAS);
    sqlQuery.append(".");
    sqlQuery.append("\"$adaptation\"");
    sqlQuery.append("\n");
    // from
    sqlQuery.append("from \""+tablePath+"\"");
    sqlQuery.append(" ");
    sqlQuery.append(TABLE_ALIAS);
    sqlQuery.append("\n");
    
    // where
    sqlQuery.append("where");
    sqlQuery.append(" ");
    // table.field IS NOT NULL and
    sqlQuery.append(currentNodePath);
    sqlQuery.append(" ");
    sqlQuery.append("IS NOT NULL");
    sqlQuery.append("\n");
    
    sqlQuery.append("and ");
    sqlQuery.append(valueExpr);
    sqlQuery.append(" IS NOT NULL");
    sqlQuery.append("\n");


    sqlQuery.append("and ");
    sqlQuery.append(condition);
    
    
    return SqlQueryWithExternalDatasets.of(sqlQuery.toString(), externalDatasets);
  }
  
  
  /**
   * Generate the SQL expression for the specified table ref
   */
  static String getTableRefExpression(TNode tNode, String valueExpr, SqlOperator operator, Map<String, Function<ValueContext, DstDatasetWithContentType>> externalDatasets)
  {
    SchemaFacetTableRef tabRef = tNode.getFacetOnTableReference();
    
    AdaptationReference containerReference = tabRef.getContainerReference();
    
    // Without a container reference, the alias "_public" is used and no external dataset is
    // registered.
    String datasetAlias = "_public";
    if(containerReference!=null)
    {
      // The alias is DST_ followed by an optional home key with "/" and then the dataset name.
      StringBuilder aliasBuilder = new StringBuilder("DST_");
      HomeKey homeKey = tabRef.getContainerHome();
      if (homeKey!=null)
      {
        aliasBuilder.append(homeKey.format()).append("/");
      }
      aliasBuilder.append(containerReference.getStringName());
      datasetAlias = aliasBuilder.toString();
      
      // The map is keyed by alias, so references to the same dataset share one entry. The table is
      // resolved lazily per value context.
      externalDatasets.put(datasetAlias, c -> (TblTable)tabRef.getTable(c));
    }
    
    // Produces operator('alias', 'table path', valueExpr), for example op('_public', '/root/t',
    // T."f").
    return operator.getName() + "('"+datasetAlias+"'"
            + ", '" + tabRef.getTableNode().getPathInSchema().format() + "'"
            + ", " + valueExpr
            + ")";
  }


}
