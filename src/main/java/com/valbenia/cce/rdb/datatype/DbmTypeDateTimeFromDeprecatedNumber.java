/*
 * Keeps date-times in a numeric column as milliseconds since the epoch. The factory uses it for
 * nodes flagged as number-mapped timestamps. It reads and writes values but has no SQL type of its
 * own, so getDatabaseType throws.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

final class DbmTypeDateTimeFromDeprecatedNumber extends DbmType
{
  protected DbmTypeDateTimeFromDeprecatedNumber()
  {
  }
  
  public String getDatabaseType(RdpDatabasePolicy aPolicy)
  {
    throw new UnsupportedOperationException();
  }
  
  public Object convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    Date date = (Date)anEBXValue;
    return date.getTime();
  }
  
  public void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException
  {
    if (anExternalValue == null)
    {
      // 4 is java.sql.Types.INTEGER.
      pst.setNull(parameterIndex, 4);
    }
    else
    {
      Date value = (Date)anExternalValue;
      pst.setLong(parameterIndex, value.getTime());
    }
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    long longValue = aResultSet.getLong(columnIndex);
    // getLong returns 0 for SQL NULL, so a 0 is checked again with getObject to tell NULL apart
    // from the epoch. A stored 0 becomes new Date(0).
    if (longValue == 0L)
    {
      Object object = aResultSet.getObject(columnIndex);
      if (object == null) {
        return null;
      }
    }
    return new Date(longValue);
  }
}
