/*
 * Builds, at schema compilation, one SQL query that finds values repeated inside a single record's
 * list field, then runs it at table validation and attaches one message per duplicate to the
 * offending record. setup must run before performTableCheck, because the query text is only
 * assigned in setupSQLQuery. The query unnests the list so that each item becomes a row next to
 * its record's primary key, then groups by key and item. Validation walks the result rows and
 * stops early once the dataset's message cap for this facet is reached.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;

/** 
 * RCS - UniqueOnList.
 * 
 */
final class RcsFacetUniqueOnList extends RcsFacet {

  /**
   * The source constraint; it supplies the list field, the message text and the message factory.
   */
  private final RtcFacetUniqueOnList rtcFacet;
  /**
   * Table that owns the list field; its schema path names the table queried in the FROM clause.
   */
  private final TNode tableNode;
  /**
   * The list field whose items must not repeat within one record.
   */
  private final TNode uniqueNode;

  /** SQL query to validate the UniqueOnList constraint */
  private String sqlQuery;

  protected RcsFacetUniqueOnList(RtcFacetUniqueOnList aUniqueOnList) {
    super(aUniqueOnList);
    rtcFacet = aUniqueOnList;
    uniqueNode = rtcFacet.getUniqueField();
    tableNode = uniqueNode.getTableTNode();
  }

  @Override
  protected void performTableCheck(VcvOnTableFacet aContext) {
    RcsFacetProbeForTest.registerRcsFacetUsedToCheckTable(this);

    AdaptationTable sourceTable = aContext.getTable();
    Adaptation dataset = sourceTable.getContainerAdaptation();

    // Assumes the dataset's query builder is a CteQueryBuilder; any other builder type fails this
    // cast.
    CteQueryBuilder queryBuilder = (CteQueryBuilder) dataset.createQueryBuilder();
    Query<Tuple> duplicateQuery = queryBuilder.build(sqlQuery, Tuple.class, true);
    // Try-with-resources closes the result even when the loop breaks early on the message cap.
    try (QueryResult<Tuple> result = duplicateQuery.getResult();) {

      for (Tuple tuple : result) {
        // Column 0 is the record key selected as "pk" in the query, in string form, so it is
        // parsed back before the record lookup.
        String primaryKey = tuple.get(0, String.class);
        PrimaryKey aKey = PrimaryKey.parseString(primaryKey);

        Adaptation record = sourceTable.lookupAdaptationByPrimaryKey(aKey);

        // Column 1 is the repeated item value, which is passed into the user message.
        Object duplicatedValue = tuple.get(1);
        @SuppressWarnings("rawtypes")
        ValueContextForValidationOnValueContext validationContext = //
            new ValueContextForValidationOnValueContext((ValueContextAbstract) record.createValueContext(),
                this.getTNode());

        UserMessage msg = getRtcFacet().createValidationMessage(duplicatedValue,
            getRtcFacet().getValidationMessage(), validationContext);

        aContext.addMessage(record, this.getTNode(), msg);

        // Do not try to validate other field if we consumed the maximum number of messages
        if (aContext.getContextForDataset().hasTooManyMessages(getRtcFacet())) {
          break;
        }
      }
    }
  }

  @Override
  protected void setup(SchemaCompiler aCompiler) {
    setupSQLQuery(aCompiler);
  }

  private void setupSQLQuery(SchemaCompiler aCompiler) {

    String tableAlias = "T";
    String listFieldAlias = "listField";
    // "L.item" must match the column declared by the UNNEST alias "L(item)" below, or the inner
    // select cannot resolve the item column.
    String listAlias = "L.item";
    String listUnnestAlias = "L(item)";
    String pkAlias = "pk";

    try {
      String uniqueListName = RtcFacetConvertibleToSQL.getFieldExprForNode(uniqueNode);

      StringBuilder sqlQuery = new StringBuilder();

      // duplicated values for a UniqueOnList

      // SELECT
      sqlQuery.append("SELECT");
      sqlQuery.append(" ");
      sqlQuery.append(pkAlias);
      sqlQuery.append(", ");
      sqlQuery.append(listFieldAlias);
      sqlQuery.append("  ");

      // FROM (nested query)
      sqlQuery.append("FROM");
      sqlQuery.append(" ( ");

      // SELECT pk, listField FROM table, UNNEST(list)
      sqlQuery.append("SELECT");
      sqlQuery.append(" ");
      sqlQuery.append(tableAlias);
      sqlQuery.append(".");
      // The record key is read from the quoted column "$pk" of the table alias.
      sqlQuery.append("\"$pk\"");
      sqlQuery.append(" ");
      sqlQuery.append("AS");
      sqlQuery.append(" ");
      sqlQuery.append(pkAlias);
      sqlQuery.append(", ");
      sqlQuery.append(listAlias);
      sqlQuery.append(" as ");
      sqlQuery.append(listFieldAlias);
      sqlQuery.append(" ");
      sqlQuery.append("FROM \"" + tableNode.getPathInSchema().format() + "\"");
      sqlQuery.append(" ");
      sqlQuery.append(tableAlias);
      sqlQuery.append(", ");
      sqlQuery.append("UNNEST");
      sqlQuery.append("(");
      sqlQuery.append(tableAlias);
      sqlQuery.append(".");
      // Expression for the list field, taken from the schema node; it is the argument of UNNEST,
      // so each list item becomes its own row.
      sqlQuery.append(uniqueListName);
      sqlQuery.append(")");
      sqlQuery.append(" as ");
      sqlQuery.append(listUnnestAlias);
      sqlQuery.append(") ");

      sqlQuery.append("GROUP BY");
      sqlQuery.append("  ");
      sqlQuery.append(pkAlias);
      sqlQuery.append(", ");
      sqlQuery.append(listFieldAlias);
      sqlQuery.append("  ");
      // A record whose list is [a, b, a] yields the rows (pk, a), (pk, b), (pk, a); grouping
      // leaves (pk, a) with count 2, so only "a" is reported for that record.
      sqlQuery.append("having count(0) > 1");

      this.sqlQuery = sqlQuery.toString();
    } catch (Exception ex) {
      StringBuilder errorMsg = new StringBuilder(
          "Cannot create SQL query for foreign key constraint.");

      // compilation error
      RtcConstraintContextImpl context = new RtcConstraintContextImpl(getRtcFacet(), uniqueNode,
          aCompiler);
      // A failure while building the query becomes a compilation error on the list field, and
      // sqlQuery is then left unassigned.
      context.addError(errorMsg.toString(), ex);
    }
  }
}
