/*
 * Compares several columns against the same number of bound values as one SQL row comparison,
 * using the operator of the chosen conversion. At write time the database policy decides the form.
 * If row constructors are supported, it writes "(a, b)op(?, ?)" and binds the parameters in list
 * order. Otherwise the conversion rebuilds an equivalent restriction from this object and writes
 * that instead.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class RqeRestrictionMultipleColumnComparison extends RqeRestriction
{
  
  
  
  private final List<RqeColumn> columns;
  private final List<?> parameters;
  private final RqeRestrictionMultipleColumnConversion conversion;


  protected RqeRestrictionMultipleColumnComparison(final List<RqeColumn> columns, final List<?> params, final RqeRestrictionMultipleColumnConversion aQRMC )
  {
    // The lists are wrapped as read-only views rather than copied, so later changes to the
    // caller's lists still show through.
    this.columns = Collections.unmodifiableList(columns);
    this.parameters = Collections.unmodifiableList(params);
    this.conversion = aQRMC;
  }
  
  

  @Override
  protected void collectRequiredTables(final Set<RqeTable> requiredTables)
  {
    Iterator<RqeColumn> ite = this.columns.iterator();
    while(ite.hasNext())
    {
      final RqeColumn qc = ite.next();
      // Only the columns' tables are required; the parameters add none.
      requiredTables.add(qc.getTable());
    }
  }

  @Override
  protected void writeRestrictionImpl(final RqeQueryWriter aQueryWriter)
  {
    if(aQueryWriter.getDatabasePolicy().isRowConstructorSupportedForComparisons())
    {
      writeRestrictionWithRowConstructor(aQueryWriter);   
    }
    else
    {
      writeEquivalentRestriction(aQueryWriter);
    }
  
  }

  /**
   * transform to equivalent classic restriction and use it for query writing
   * @param aQueryWriter
   */
  private void writeEquivalentRestriction(final RqeQueryWriter aQueryWriter)
  {
    final RqeRestriction equivalent = this.conversion.transform(this);
    equivalent.writeRestriction(aQueryWriter);
  }

  /**
   * Write the restriction using row constructors
   * @param aQueryWriter
   */
  private void writeRestrictionWithRowConstructor(final RqeQueryWriter aQueryWriter)
  {
    final List<String> colNames = new ArrayList<>();
    final List<String> paramPlaceHolders = new ArrayList<>();
    Iterator<RqeColumn> ite = this.columns.iterator();
    while(ite.hasNext())
    {
      final RqeColumn qc = ite.next();
      colNames.add(qc.getName());
      // One ? per column keeps placeholders and columns aligned by position; for example, two
      // columns give "(a, b)" then the operator then "(?, ?)".
      paramPlaceHolders.add("?");
    }
    aQueryWriter.write("(");
    aQueryWriter.write(String.join(", ", colNames));
    aQueryWriter.write(")");
    aQueryWriter.write(this.conversion.getQueryOperator());
    aQueryWriter.write("(");
    aQueryWriter.write(String.join(", ", paramPlaceHolders));
    aQueryWriter.write(")");

    // Parameters are registered after the text and in list order, so the i-th parameter fills the
    // i-th placeholder.
    aQueryWriter.registerParameters(this.parameters);

  }

  /**
   * Index accessors for code that rebuilds the comparison, such as the conversion's transform,
   * which receives this object.
   */
  protected Object getParametersAt(final int index)
  {
    return this.parameters.get(index);
  }

  protected RqeColumn getColumns(final int index)
  {
    return this.columns.get(index);
  }

  protected int getColumnCount()
  {
    return this.columns.size();
  }


  @Override
  protected boolean isEmpty()
  {
    // Always written, so a junction that holds this restriction never counts as empty.
    return false;
  }

}
