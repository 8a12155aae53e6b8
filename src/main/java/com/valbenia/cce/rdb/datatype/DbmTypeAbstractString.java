/*
 * Shared base for types stored as text columns. A subclass supplies only the string conversion and
 * the parsing on read. This class picks the SQL column type, quotes default values, and binds
 * parameters as strings or VARCHAR nulls.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;

import java.sql.SQLException;

public abstract class DbmTypeAbstractString extends DbmType
{
  private final int maxLength;
  /**
   * When true, the column uses the policy's VARCHAR type instead of NVARCHAR.
   */
  private final boolean forceVarchar;
  
  protected DbmTypeAbstractString(int maxLength)
  {
    this(maxLength, false);
  }
  
  protected DbmTypeAbstractString(int maxLength, boolean forceVarchar)
  {
    this.maxLength = maxLength;
    this.forceVarchar = forceVarchar;
  }
  
  public final int getMaxLength()
  {
    return this.maxLength;
  }
  
  private final boolean isForcedVarchar()
  {
    return this.forceVarchar;
  }
  
  public final String getDatabaseType(RdpDatabasePolicy aFactory)
  {
    // Integer.MAX_VALUE marks an unbounded length, so the column becomes the policy's long-text
    // type whatever forceVarchar says.
    if (2147483647 == this.maxLength) {
      return aFactory.getSQLTypeForLongText();
    }
    int maxLength = getMaxLength();
    if (isForcedVarchar()) {
      return aFactory.getSQLTypeForVarchar(maxLength);
    }
    return aFactory.getSQLTypeForNVarchar(maxLength);
  }
  
  public final boolean isStringType()
  {
    return true;
  }
  
  public final String formatDefaultValue(Object aDefaultValue, RdpDatabasePolicy aPolicy)
  {
    // The default value's text goes through SqlHelper.escapeQuotes and is then enclosed in single
    // quotes to form a SQL string literal.
    return "'" + SqlHelper.escapeQuotes(aDefaultValue.toString()) + "'";
  }
  
  public final void writeStatementParameter(Object anExternalValue, int aParameterIndex, DbrPreparedStatement aPst)
    throws SQLException
  {
    if (anExternalValue == null)
    {
      // 12 is java.sql.Types.VARCHAR.
      aPst.setNull(aParameterIndex, 12);
    }
    else
    {
      String valueString = convertNotNullEBXValueToJDBCObject(anExternalValue);
      aPst.setString(aParameterIndex, valueString);
    }
  }
  
  /**
   * Narrows the inherited return type to String so writeStatementParameter can bind the result
   * with setString.
   */
  public abstract String convertNotNullEBXValueToJDBCObject(Object anEBXValue);
}
