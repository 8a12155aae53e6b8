/*
 * Rewrites a comparison of several columns against several parameters, in tuple order, as an AND
 * of single-column restrictions. Each of the four constants supplies an inclusive test for the
 * first column and an exclusive test for later columns. transform keeps the first-column bound,
 * then for every later column i adds NOT(all earlier columns equal their parameters AND column i
 * exclusive). Each such term removes rows that tie on the earlier columns but break the order at
 * column i.
 */
package com.valbenia.cce.rdb.rqe;

abstract class RqeRestrictionMultipleColumnConversion
{
  /**
   * Two columns (a,b) < (1,5) become a <= 1 AND NOT(a = 1 AND b >= 5): the row (1,5) fails the
   * second term and is dropped, while (1,4) and (0,9) pass.
   */
  protected static final RqeRestrictionMultipleColumnConversion LT = new RqeRestrictionMultipleColumnConversion("<")
      {
        @Override
        protected RqeRestriction createExclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter,
                                                            boolean aIsLastColumn)
        {
          // Middle columns use a strict test because a row equal on this column is left to the
          // term for the next column; only the last column adds equality, which rules out the
          // fully equal tuple.
          if(!aIsLastColumn)
          {
            return RqeRestrictionFactory.gtParameter(aColumn,
                                                     aParameter);
          }
          return RqeRestrictionFactory.gtEqParameter(aColumn,
                                                     aParameter);
        }

        @Override
        protected RqeRestriction createInclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter)
        {
          return RqeRestrictionFactory.ltEqParameter(aColumn,
                                                     aParameter);
        }
      };
  /**
   * The exclusive test is > on every column, so a row equal to the whole tuple passes every NOT
   * term and is kept.
   */
  protected static final RqeRestrictionMultipleColumnConversion LT_EQ = new RqeRestrictionMultipleColumnConversion("<=")
      {
        @Override
        protected RqeRestriction createExclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter,
                                                            boolean aIsLastColumn)
        {
          return RqeRestrictionFactory.gtParameter(aColumn,
                                                   aParameter);
        }

        @Override
        protected RqeRestriction createInclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter)
        {
          return RqeRestrictionFactory.ltEqParameter(aColumn,
                                                     aParameter);
        }
      };
  /**
   * Mirror of LT with the directions swapped: the first column is >=, and later columns reject
   * smaller values, the last one also equal values.
   */
  protected static final RqeRestrictionMultipleColumnConversion GT = new RqeRestrictionMultipleColumnConversion(">")
      {
        @Override
        protected RqeRestriction createExclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter,
                                                            boolean aIsLastColumn)
        {
          if(!aIsLastColumn)
          {
            return RqeRestrictionFactory.ltParameter(aColumn,
                                                     aParameter);
          }
          return RqeRestrictionFactory.ltEqParameter(aColumn,
                                                     aParameter);
        }

        @Override
        protected RqeRestriction createInclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter)
        {
          return RqeRestrictionFactory.gtEqParameter(aColumn,
                                                     aParameter);
        }
      };
  /**
   * Mirror of LT_EQ: a row is rejected only when a column is strictly smaller after an equal
   * prefix.
   */
  protected static final RqeRestrictionMultipleColumnConversion GT_EQ = new RqeRestrictionMultipleColumnConversion(">=")
      {
        @Override
        protected RqeRestriction createExclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter,
                                                            boolean aIsLastColumn)
        {
          return RqeRestrictionFactory.ltParameter(aColumn,
                                                   aParameter);
        }

        @Override
        protected RqeRestriction createInclusiveRestriction(RqeColumn aColumn,
                                                            Object aParameter)
        {
          return RqeRestrictionFactory.gtEqParameter(aColumn,
                                                     aParameter);
        }
      };

  /**
   * Operator symbol given at construction; transform does not read it, only getQueryOperator
   * returns it.
   */
  private final String queryOperator;

  /**
   * Private, so only anonymous subclasses declared in this class can extend it.
   */
  private RqeRestrictionMultipleColumnConversion(String aQueryOperator)
  {
    super();
    this.queryOperator = aQueryOperator;
  }

  /**
   * Example for &gt;= on three columns:
   * <pre style="color:#404040; background-color: #EFF5FF;">
   * Left side : col1 >= 'A1'
   * 
   * Right side : NOT(col1 = 'A1' AND col2 &lt; 'A2') AND NOT(col1 = 'A1'
   * AND col2 = 'A2' AND col3 &lt; 'A3')
   * </pre>
   */
  protected final RqeRestriction transform(RqeRestrictionMultipleColumnComparison aQRMC)
  {
    RqeRestrictionJunction main = RqeRestrictionFactory.conjunction();
    // left side:
    RqeRestriction inclusiveRestriction = this.createInclusiveRestriction(aQRMC.getColumns(0),
                                                                          aQRMC.getParametersAt(0));
    // The first column's bound is inclusive because rows equal on it are decided by the terms for
    // later columns.
    main.addRestriction(inclusiveRestriction);
    // right side:
    int columnCount = aQRMC.getColumnCount();
    // Starting at 1 gives one NOT term per column after the first, so three columns give the bound
    // plus two terms.
    for(int i = 1; i < columnCount; i++)
    {
      RqeRestrictionJunction conj = RqeRestrictionFactory.conjunction();
      // Equality on every column before i confines the NOT term to rows whose prefix matches the
      // parameters exactly.
      for(int j = 0; j < i; j++)
      {
        conj.addRestriction(RqeRestrictionFactory.eqParameter(aQRMC.getColumns(j),
                                                              aQRMC.getParametersAt(j)));
      }
      // The last-column flag lets LT and GT add equality only on the final column.
      conj.addRestriction(this.createExclusiveRestriction(aQRMC.getColumns(i),
                                                          aQRMC.getParametersAt(i),
                                                          i == columnCount - 1));
      // Negating the term removes the rows that tie on the prefix but fall on the wrong side at
      // column i.
      main.addRestriction(RqeRestrictionFactory.not(conj));
    }
    return main;
  }

  /**
   * Bound for the first column; each constant returns <= or >= in its own direction.
   */
  protected abstract RqeRestriction createInclusiveRestriction(RqeColumn aColumn,
                                                               Object aParameter);

  /**
   * Test that breaks the order on column i; aIsLastColumn is true only for the final column.
   */
  protected abstract RqeRestriction createExclusiveRestriction(RqeColumn aColumn,
                                                               Object aParameter,
                                                               boolean aIsLastColumn);

  protected final String getQueryOperator()
  {
    return queryOperator;
  }

}
