/*
 * Restriction that writes an optional aliased column, then an operator, then the subquery's text
 * in parentheses; it never reports itself empty.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.Set;

final class RqeRestrictionSubQuery extends RqeRestriction
{
  private final RqeColumn       column;
  private final String          operator;
  private final RqeQueryBuilder subQueryBuilder;

  protected RqeRestrictionSubQuery(RqeColumn column, String operator, RqeQueryBuilder subQueryBuilder)
  {
    this.column = column;
    this.operator = operator;
    this.subQueryBuilder = subQueryBuilder;
  }

  @Override
  protected void collectRequiredTables(Set<RqeTable> rTables)
  {
    // We don't collect tables required in subquery
  }

  @Override
  protected void writeRestrictionImpl(RqeQueryWriter aQueryWriter)
  {
    // With a null column the output starts with the operator, followed directly by the
    // parenthesized subquery.
    if (null != column)
    {
      aQueryWriter.write(aQueryWriter.aliasColumn(column));
    }
    aQueryWriter.write(operator);
    aQueryWriter.write("(");
    aQueryWriter.writeSubQuery(subQueryBuilder);
    aQueryWriter.write(")");
  }

  @Override
  protected boolean isEmpty()
  {
    return false;
  }

}
