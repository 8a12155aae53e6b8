/*
 * Stores booleans in a one-character NVARCHAR column through a single shared instance.
 * SqlHelper.getBooleanAsString produces the text for writes, for JDBC conversion and for default
 * values.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

final class DbmTypeBoolean extends DbmType
{
  protected static final DbmType BOOLEAN = new DbmTypeBoolean();
  
  private DbmTypeBoolean()
  {
  }
  
  public String getDatabaseType(RdpDatabasePolicy aFactory)
  {
    // Uses a one-character text column, not a native boolean type.
    return aFactory.getSQLTypeForNVarchar(1);
  }
  
  public Object convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    Boolean value = (Boolean)anEBXValue;
    return getSQLValueForNotNullBoolean(value);
  }
  
  private String getSQLValueForNotNullBoolean(Boolean aBoolean)
  {
    return SqlHelper.getBooleanAsString(aBoolean);
  }
  
  public String formatDefaultValue(Object aDefaultValue, RdpDatabasePolicy aPolicy)
  {
    return "'" + getSQLValueForNotNullBoolean((Boolean)aDefaultValue) + "'";
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    String charValue = aResultSet.getString(columnIndex);
    if (charValue == null) {
      return null;
    }
    // Only the exact string "0" reads as false. Any other non-null text, such as "1" or "N", reads
    // as true.
    if ("0".equals(charValue)) {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }
  
  public void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException
  {
    if (anExternalValue == null)
    {
      // 1 is java.sql.Types.CHAR.
      pst.setNull(parameterIndex, 1);
    }
    else
    {
      Boolean value = (Boolean)anExternalValue;
      String code = getSQLValueForNotNullBoolean(value);
      pst.setString(parameterIndex, code);
    }
  }
}
