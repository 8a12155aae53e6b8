/*
 * Binds int columns through a single shared instance, exchanging Integer objects with JDBC and
 * mapping SQL NULL to null in both directions.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;

final class DbmTypeInt extends DbmType
{
  protected static final DbmTypeInt INT = new DbmTypeInt();
  
  private DbmTypeInt()
  {
  }
  
  public String getDatabaseType(RdpDatabasePolicy aPolicy)
  {
    return aPolicy.getSQLTypeNameForInt();
  }
  
  public boolean isNumericType()
  {
    return true;
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    int intValue = aResultSet.getInt(columnIndex);
    // getInt yields 0 for SQL NULL, so wasNull tells a missing value apart from a stored zero.
    if (aResultSet.wasNull()) {
      return null;
    }
    return intValue;
  }
  
  public void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException
  {
    if (anExternalValue == null)
    {
      // Typed as java.sql.Types.INTEGER, whose value is 4.
      pst.setNull(parameterIndex, 4);
    }
    else
    {
      Integer value = (Integer)anExternalValue;
      pst.setInt(parameterIndex, value.intValue());
    }
  }
}
