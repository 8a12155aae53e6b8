/*
 * Restricts a query by comparing two columns. Each factory builds an anonymous function that
 * captures the columns and writes the SQL through the query writer, using each column's table
 * alias. The restriction stores that function and hands writing over to it. Both columns' tables
 * are reported as required.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.Set;

/**
 * A restriction from column and column
 */
final class RqeRestrictionColumn extends RqeRestriction
{
   
  /** 
   * Function writing a restriction between two columns
   */
  private static abstract class RqeRestrictionFunctionOnColumn
  {
    abstract void apply(RqeRestrictionColumn aRestrictionColumn, RqeQueryWriter aQueryWriter);
  }
  
  private final RqeColumn                         leftElement;
  private final RqeColumn                         rightElement;
  private final RqeRestrictionFunctionOnColumn    operator;

  /**
   * The operator text is written verbatim between the aliased columns with no added spaces, so "="
   * on columns a and b in tables aliased t0 and t1 gives "t0.a=t1.b".
   */
  static RqeRestrictionColumn create(final String anOperator, final RqeColumn leftElement, final RqeColumn rightElement)
  {
    final RqeRestrictionFunctionOnColumn functionOnColumn = new RqeRestrictionFunctionOnColumn()
    {
      @Override
      void apply(RqeRestrictionColumn aRestrictionColumn, RqeQueryWriter aQueryWriter)
      {
        aQueryWriter.write(aQueryWriter.aliasColumn(leftElement));
        aQueryWriter.write(anOperator);
        aQueryWriter.write(aQueryWriter.aliasColumn(rightElement));
      }
    };
    return new RqeRestrictionColumn(functionOnColumn, leftElement, rightElement);
  }
  
  /**
   * A shortcut to add a condition to test the request table homeName with the distant homeName.
   */
  public static RqeRestriction eqHomeName(final RqeColumn nameInHvHom, final RqeColumn nameInHom)
  {
    // Writes the left column, "=", then a fixed quoted literal joined to the right column by the
    // policy's concatenation operator, so the SQL syntax varies by database.
    final RqeRestrictionFunctionOnColumn op = new RqeRestrictionFunctionOnColumn()
    {
      @Override
      void apply(RqeRestrictionColumn aRestrictionColumn, RqeQueryWriter aQueryWriter)
      {
        aQueryWriter.write(aQueryWriter.aliasColumn(nameInHvHom));
        aQueryWriter.write("=");
        aQueryWriter.write("'B");
        aQueryWriter.write("'");
        aQueryWriter.write(aQueryWriter.getDatabasePolicy().getConcatFunction());
        aQueryWriter.write(aQueryWriter.aliasColumn(nameInHom));
      }
    };
    return new RqeRestrictionColumn(op, nameInHvHom, nameInHom);
  }
  
  private RqeRestrictionColumn(RqeRestrictionFunctionOnColumn anOperator, RqeColumn leftElement, RqeColumn rightElement)
  {
     this.operator = anOperator;
     this.leftElement = leftElement;
     this.rightElement = rightElement;
  }
  
  @Override
  protected void collectRequiredTables(Set<RqeTable> aSet)
  {
    // When both columns belong to one table, the set holds that table only once.
    aSet.add(leftElement.getTable());
    aSet.add(rightElement.getTable());
  }

  @Override
  protected void writeRestrictionImpl(RqeQueryWriter aQueryWriter)
  {
    operator.apply(this, aQueryWriter);
  }

  @Override
  protected boolean isEmpty()
  {
    // Always false, because a column comparison always writes SQL.
    return false;
  }
}
