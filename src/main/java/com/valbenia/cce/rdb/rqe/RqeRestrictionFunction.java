/*
 * Turns a single-column restriction into SQL text. apply registers the bind values with the
 * RqeQueryWriter and returns the fragment whose ? placeholders those values fill. Plain
 * comparisons bind the restriction's own parameters after the aliased column. Pattern functions
 * read the first parameter as a String, escape it through the writer's RdpDatabasePolicy, add %
 * wildcards, bind that new value, and let the policy write the LIKE or ILIKE clause. Each constant
 * is a stateless anonymous subclass shared by every RqeRestrictionColumnString that uses it.
 */
package com.valbenia.cce.rdb.rqe;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

abstract class RqeRestrictionFunction
{
  
  
  
  /**
   * Each ? in the returned string is filled by a value registered in the same call, so the
   * registered values and the text must agree in count and order.
   */
  protected abstract String apply(RqeRestrictionColumnString aQr, RqeQueryWriter aQWriter);
  
  
  private static String getAliasedColumn(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
  {
    // Within this class, columns are always rendered through the writer's aliasColumn, never by
    // their raw name.
    return aQWriter.aliasColumn(aQr.getColumn());
  }
  
  
  
  protected static final RqeRestrictionFunction EQ = new RqeRestrictionFunction()
  {
    
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      // Binds every parameter of the restriction; the factory supplies exactly one, matching the
      // single placeholder.
      aQWriter.registerParameters(aQr.getParameters());
      return getAliasedColumn(aQr, aQWriter) + "=? ";
    }
  };
  
  
  protected static final RqeRestrictionFunction EQ_CI = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      // The value is escaped but no wildcard is added, so the ILIKE clause compares the whole
      // value case-insensitively. The escaped copy is bound in place of the original parameter.
      final String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      return databasePolicy.writeIlikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  
  protected static final RqeRestrictionFunction NEQ = new RqeRestrictionFunction()
  {
    
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      aQWriter.registerParameters(aQr.getParameters());
      return getAliasedColumn(aQr, aQWriter) + "<>? ";
    }
  };
  
  protected static final RqeRestrictionFunction LT = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      aQWriter.registerParameters(aQr.getParameters());
      return getAliasedColumn(aQr, aQWriter) + " < ?";
    }
  };
  
  
  protected static final RqeRestrictionFunction LT_EQ = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      aQWriter.registerParameters(aQr.getParameters());
      return getAliasedColumn(aQr, aQWriter) + "<=?";
    }
  };
  
  
  protected static final RqeRestrictionFunction GT = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      aQWriter.registerParameters(aQr.getParameters());
      return getAliasedColumn(aQr, aQWriter) + " > ?";
    }
  };
  
  
  protected static final RqeRestrictionFunction GT_EQ = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      aQWriter.registerParameters(aQr.getParameters());
      return getAliasedColumn(aQr, aQWriter) + ">=?";
    }
  };
  
  
  protected static final RqeRestrictionFunction IS_NULL = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      // Nothing is registered, because the fragment has no placeholder.
      return getAliasedColumn(aQr, aQWriter) + " IS NULL ";
    }
  };
  
  protected static final RqeRestrictionFunction IS_NOT_NULL = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      return getAliasedColumn(aQr, aQWriter) + " IS NOT NULL ";
    }
  };
  
  protected static final RqeRestrictionFunction STARTS_WITH = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      // Escaping happens before the % is appended, so the added wildcard stays active while any
      // wildcard characters inside the value are left to the policy. For example, "ab" is bound as
      // "ab%" and matches values starting with ab.
      String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      sqlCriterion += "%";
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      return databasePolicy.writeLikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  protected static final RqeRestrictionFunction ENDS_WITH = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      // The wildcard is added in front: "ab" is bound as "%ab" and matches values ending with ab.
      sqlCriterion = "%" + sqlCriterion;      
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      return databasePolicy.writeLikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  
  protected static final RqeRestrictionFunction CONTAINS = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      // Wildcards go on both sides: "ab" becomes "%ab%" and matches ab anywhere in the value.
      sqlCriterion = "%" + sqlCriterion + "%";
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      return databasePolicy.writeLikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  
  protected static final RqeRestrictionFunction STARTS_WITH_CI = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      sqlCriterion += "%";
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      // Uses the same pattern as STARTS_WITH but writes it through writeIlikeClause, so letter
      // case is ignored.
      return databasePolicy.writeIlikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  
  protected static final RqeRestrictionFunction ENDS_WITH_CI = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      sqlCriterion = "%" + sqlCriterion;
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      // Uses the ENDS_WITH pattern "%value" with the policy's ILIKE clause.
      return databasePolicy.writeIlikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  protected static final RqeRestrictionFunction CONTAINS_CI = new RqeRestrictionFunction()
  {
    @Override
    protected String apply(final RqeRestrictionColumnString aQr, final RqeQueryWriter aQWriter)
    {
      final RdpDatabasePolicy databasePolicy = aQWriter.getDatabasePolicy();
      String sqlCriterion = databasePolicy.escapeSpecialCharsIfRequired((String) aQr.getParameters().get(0));
      sqlCriterion = "%" + sqlCriterion + "%";
      aQWriter.registerParameters(RqeRestrictionFactory.oneParameterAsList(sqlCriterion));
      // Uses the CONTAINS pattern "%value%" with the policy's ILIKE clause.
      return databasePolicy.writeIlikeClause(getAliasedColumn(aQr, aQWriter));
    }
  };
  
  
}
