/*
 * Builds query restrictions through static methods. Each method picks a concrete RqeRestriction
 * subclass and hands it an operator, columns, a subquery or a bound-parameter list. Every method
 * returns the common RqeRestriction type except the two junction builders. Single-value
 * comparisons wrap their value with oneParameterAsList and pass an RqeRestrictionFunction that
 * writes the SQL later. Comparisons over a list of columns go to
 * RqeRestrictionMultipleColumnComparison unless only one column is given. Negated forms come from
 * calling not on the positive form, which flips the flag on that same object, and junctions from
 * conjunction or disjunction are filled through addRestriction.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RqeRestrictionFactory
{
  
  
  
  /****************************************************************************
   *                                                                          *
   *    ALL THE STATIC METHODS RETURN A GENERIC RqRestriction WHEN IT         *
   *    IS POSSIBLE, BY OPPOSED TO THE FACTORIES METHODS DEFINED IN EACH      *
   *    CONCRETE CLASSES TO OBTAIN THE EXACT TYPE.                            *
   *                                                                          *
   * *************************************************************************/
  
  
  
  public static RqeRestriction eq(final RqeColumn f, final RqeColumn t)
  {
    // Column-to-column comparison: no parameter is bound, since both sides come from columns.
    return RqeRestrictionColumn.create("="  , f, t);  
  }
  
  
  public static RqeRestriction eq(final RqeColumn f, final RqeQueryBuilder aQueryBuilder)
  {
    return new RqeRestrictionSubQuery(f, "=", aQueryBuilder);  
  }
  
  public static RqeRestriction eqAny(final RqeColumn f, final RqeQueryBuilder aQueryBuilder){
    return new RqeRestrictionSubQuery(f, "= ANY ", aQueryBuilder);
  }
  
  /**
   * NOT (f = ANY (subquery)) holds when f differs from every row the subquery returns, which is
   * what this name promises.
   */
  public static RqeRestriction neqAll(final RqeColumn f, final RqeQueryBuilder aQueryBuilder){
    return RqeRestrictionFactory.not(eqAny(f, aQueryBuilder));
  }
  
  public static RqeRestriction exists(final RqeQueryBuilder aQueryBuilder)
  {
    // No left-hand column: EXISTS applies only to the subquery.
    return new RqeRestrictionSubQuery(null, " EXISTS ", aQueryBuilder);  
  }
  

  public static RqeRestriction notExists(final RqeQueryBuilder aQueryBuilder)
  {
    return not(exists(aQueryBuilder));
  }
  
  
  public static RqeRestriction gtEq(final RqeColumn f, final RqeColumn t)
  {
    return RqeRestrictionColumn.create(">=", f, t);
  }
  
  
  public static RqeRestriction ltEq(final RqeColumn f, final RqeColumn t)
  {
    return RqeRestrictionColumn.create("<=", f, t);
  }
  
  
  public static RqeRestriction eqParameter(final RqeColumn aColumn, final Object aParameter)
  {
    // A null value becomes IS NULL because "column = ?" bound to null is never true in SQL. For
    // example, eqParameter(c, null) yields an IS_NULL restriction with an empty parameter list.
    if(null == aParameter)
    {
      return isNull(aColumn);
    }
    
    final List<Object> lst = oneParameterAsList(aParameter);
    
    return new RqeRestrictionColumnString(RqeRestrictionFunction.EQ, aColumn, lst);
  }
  
  
  public static RqeRestriction eqCiParameter(final RqeColumn f, final String aParameter)
  {
    // No null check here: EQ_CI later casts the single parameter to String and runs it through the
    // database policy's escaping.
    final List<Object> lst = oneParameterAsList(aParameter);
    return new RqeRestrictionColumnString(RqeRestrictionFunction.EQ_CI, f, lst);
  }
  
  
  public static RqeRestriction neqParameter(final RqeColumn aColumn, final Object aParameter)
  {
    // Null likewise turns into IS NOT NULL rather than "<> ?" bound to null.
    if(null == aParameter)
    {
      return isNotNull(aColumn);
    }
    final List<Object> lst = oneParameterAsList(aParameter);
    return new RqeRestrictionColumnString(RqeRestrictionFunction.NEQ, aColumn, lst);
  }
  
  
  public static RqeRestriction neqCiParameter(final RqeColumn aColumn, final String aParameter)
  {
    // Case-insensitive inequality is the negated EQ_CI restriction, because RqeRestrictionFunction
    // has no case-insensitive NEQ.
    final RqeRestriction eqCi = eqCiParameter(aColumn, aParameter);
    return not(eqCi);
  }
  
  
  public static RqeRestriction gtParameter(final RqeColumn f, final Object aParameter)
  {
    final List<Object> lst = oneParameterAsList(aParameter);
    return new RqeRestrictionColumnString(RqeRestrictionFunction.GT, f, lst);
  }
  
  
  public static RqeRestriction gtEqParameter(final RqeColumn f, final Object aParameter)
  {
    final List<Object> lst = new ArrayList<>(1);
    lst.add(aParameter);
    
    return new RqeRestrictionColumnString(RqeRestrictionFunction.GT_EQ, f, lst);
  }
  
  
  public static RqeRestriction ltParameter(final RqeColumn f, final Object aParameter)
  {
    final List<Object> lst = oneParameterAsList(aParameter);
    return new RqeRestrictionColumnString(RqeRestrictionFunction.LT, f, lst);
  }
  
  
  public static RqeRestriction ltEqParameter(final RqeColumn f, final Object aParameter)
  {
    final List<Object> lst = oneParameterAsList(aParameter);
    return new RqeRestrictionColumnString(RqeRestrictionFunction.LT_EQ, f, lst);
  }
  
  
  public static RqeRestriction ltEqParameter(final List<RqeColumn> columns, final List<?> params)
  {
    // Columns and params are matched by index. A single column falls back to the single-value
    // comparison, which reads only params.get(0), so params must then hold at least one value.
    if(columns.size() == 1)
    {
      return ltEqParameter(columns.get(0), params.get(0));
    }
    // Two or more columns become one row comparison such as (a, b) <= (?, ?), which is written
    // directly or converted at write time depending on the database policy.
    return new RqeRestrictionMultipleColumnComparison(columns, params, RqeRestrictionMultipleColumnConversion.LT_EQ);
  }
  
  
  public static RqeRestriction ltParameter(final List<RqeColumn> columns, final List<?> params)
  {
    if(columns.size() == 1)
    {
      return ltParameter(columns.get(0), params.get(0));
    }
    return new RqeRestrictionMultipleColumnComparison(columns, params, RqeRestrictionMultipleColumnConversion.LT);
  }
  
  
  public static RqeRestriction gtEqParameter(final List<RqeColumn> columns, final List<?> params)
  {
    if(columns.size() == 1)
    {
      return gtEqParameter(columns.get(0), params.get(0));
    }
    return new RqeRestrictionMultipleColumnComparison(columns, params, RqeRestrictionMultipleColumnConversion.GT_EQ);
  }
  
  
  public static RqeRestriction eqParameter(final List<RqeColumn> aQcList, final List<?> aValueList)
  {
    // Adds one equality per column, joined by AND; a null value for a column yields IS NULL for
    // that column. aValueList must be at least as long as aQcList, and an empty column list leaves
    // the junction empty, which writes as 1=1.
    final RqeRestrictionJunction conj = conjunction();
    for(int i = 0; i < aQcList.size() ; i++)
    {
      final RqeColumn qc = aQcList.get(i);
      final Object val = aValueList.get(i);
      conj.addRestriction(RqeRestrictionFactory.eqParameter(qc, val));
    }
    return conj;
  }
  
  

  public static RqeRestriction gtParameter(final List<RqeColumn> columns, final List<?> params)
  {
    if(columns.size() == 1)
    {
      return gtParameter(columns.get(0), params.get(0));
    }
    return new RqeRestrictionMultipleColumnComparison(columns, params, RqeRestrictionMultipleColumnConversion.GT);
  }
  

  
  
  public static RqeRestrictionJunction disjunction()
  {
    return new RqeRestrictionJunction(" OR ");
  }
  
  public static RqeRestrictionJunction conjunction()
  {
    return new RqeRestrictionJunction(" AND ");
  }
  
  
  public static RqeRestriction not(final RqeRestriction qr)
  {
    // Negation is applied in place: the given object is marked negative and returned, so any other
    // holder of that restriction sees it negated too.
    qr.setNegative();
    return qr;
  }
  
  
  public static RqeRestriction alwaysFalse()
  {
    // 1=0 matches no row and is the neutral element of OR, just as 1=1 below is the neutral
    // element of AND.
    return new RqeRestrictionString("1=0", Collections.EMPTY_SET);
  }
  
  public static RqeRestriction alwaysTrue()
  {
    return new RqeRestrictionString("1=1", Collections.EMPTY_SET);
  }
  
  
  public static RqeRestriction isNull(RqeColumn qc)
  {
    // IS NULL needs no bound value, so an empty parameter list is passed.
    return new RqeRestrictionColumnString(RqeRestrictionFunction.IS_NULL, qc, Collections.emptyList());
  }
  
  public static RqeRestriction isNotNull(RqeColumn qc)
  {
    return new RqeRestrictionColumnString(RqeRestrictionFunction.IS_NOT_NULL, qc, Collections.emptyList());
  }
  
  
  public static RqeRestriction stringContains(final RqeColumn aQc, final String aValue)
  {
    // RqeRestrictionFunction.CONTAINS turns the value into a %value% LIKE pattern; the Ci variants
    // below go through ILIKE instead.
    return new RqeRestrictionColumnString(RqeRestrictionFunction.CONTAINS, aQc, oneParameterAsList(aValue));
  }
  
  
  public static RqeRestriction stringStartsWith(final RqeColumn aQc, final String aValue)
  {
    return new RqeRestrictionColumnString(RqeRestrictionFunction.STARTS_WITH, aQc, oneParameterAsList(aValue));
  }
  
  
  public static RqeRestriction stringEndsWith(final RqeColumn aQc, final String aValue)
  {
    return new RqeRestrictionColumnString(RqeRestrictionFunction.ENDS_WITH, aQc, oneParameterAsList(aValue));
  }
  
  
  public static RqeRestriction stringContainsCi(final RqeColumn aQc, final String aValue)
  {
    return new RqeRestrictionColumnString(RqeRestrictionFunction.CONTAINS_CI, aQc, oneParameterAsList(aValue));
  }
  
  
  public static RqeRestriction stringStartsWithCi(final RqeColumn aQc, final String aValue)
  {
    return new RqeRestrictionColumnString(RqeRestrictionFunction.STARTS_WITH_CI, aQc, oneParameterAsList(aValue));
  }
  
  
  public static RqeRestriction stringEndsWithCi(final RqeColumn aQc, final String aValue)
  {
    return new RqeRestrictionColumnString(RqeRestrictionFunction.ENDS_WITH_CI, aQc, oneParameterAsList(aValue));
  }
  
  
  public final static RqeRestriction gtEqAll(final RqeColumn aQc, final RqeQueryBuilder aQb) 
  {
    // f >= ALL (subquery) is true when f is at least every value the subquery returns.
    return new RqeRestrictionSubQuery(aQc, ">=ALL", aQb);
  }
  
  
  public static RqeRestriction lt(final RqeProjection aProj, final int minOccurs)
  {
    // The int is boxed into a one-element parameter list and compared with the projection; for
    // example, lt(p, 3) binds 3 against " < ".
    return new RqeRestrictionProjection(" < ", aProj, oneParameterAsList(minOccurs));  
  }
  
  public static RqeRestriction gt(final RqeProjection aProj, final int minOccurs)
  {
    return new RqeRestrictionProjection(" > ", aProj, oneParameterAsList(minOccurs));
  }
  
  
   public static RqeRestriction eqHomeName(final RqeColumn hvHomColumn, final RqeColumn homColumn)
   {
     // Delegates to RqeRestrictionColumn.eqHomeName, which holds the column-pair logic.
     return RqeRestrictionColumn.eqHomeName(hvHomColumn, homColumn);
   }
  
  
  public static List<Object> oneParameterAsList(final Object param)
  {
    // Returns an unmodifiable one-element list; a null param is kept as a null element.
    // RqeRestrictionFunction also uses it to bind the LIKE patterns it rewrites.
    final List<Object> lst = new ArrayList<>(1);
    lst.add(param);
    return Collections.unmodifiableList(lst);
  }
  
}
