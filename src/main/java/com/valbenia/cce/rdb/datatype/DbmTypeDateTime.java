/*
 * Maps java.util.Date values to a timestamp column: converts them to java.sql.Timestamp for JDBC
 * and returns Timestamp objects on reads. DbmType hands out the shared DATE_TIME instance, while
 * the factory builds a new one for each date-time column.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

final class DbmTypeDateTime extends DbmType
{
  protected static final DbmTypeDateTime DATE_TIME = new DbmTypeDateTime();
  
  protected DbmTypeDateTime()
  {
  }
  
  public String getDatabaseType(RdpDatabasePolicy aPolicy)
  {
    return aPolicy.getSQLTypeNameForDateTime();
  }
  
  public Object convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    Date date = (Date)anEBXValue;
    return new Timestamp(date.getTime());
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    return aResultSet.getTimestamp(columnIndex);
  }
  
  public void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException
  {
    if (anExternalValue == null)
    {
      // 93 is java.sql.Types.TIMESTAMP.
      pst.setNull(parameterIndex, 93);
    }
    else
    {
      Date date = (Date)anExternalValue;
      // Binding goes through the statement wrapper's own date conversion instead of
      // convertNotNullEBXValueToJDBCObject.
      pst.setTimestampFromDate(parameterIndex, date);
    }
  }
  
  public String formatDefaultValue(Object aDefaultValue, RdpDatabasePolicy aPolicy)
  {
    return aPolicy.formatDateDefaultValue((Date)aDefaultValue);
  }
}
