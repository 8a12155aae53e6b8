/*
 * Maps java.util.Date values to a date column through one shared instance. Writes convert to
 * java.sql.Date from the millisecond time, and reads return the driver's java.sql.Date.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

final class DbmTypeDate extends DbmType
{
  protected static final DbmTypeDate DATE = new DbmTypeDate();
  
  private DbmTypeDate()
  {
  }
  
  public String getDatabaseType(RdpDatabasePolicy aFactory)
  {
    return aFactory.getSQLTypeNameForDate();
  }
  
  public Object convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    Date javaDate = (Date)anEBXValue;
    // Built from getTime, so any java.util.Date subclass is accepted.
    return new java.sql.Date(javaDate.getTime());
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    return aResultSet.getDate(columnIndex);
  }
  
  public void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException
  {
    if (anExternalValue == null)
    {
      // 91 is java.sql.Types.DATE.
      pst.setNull(parameterIndex, 91);
    }
    else
    {
      Date javaDate = (Date)anExternalValue;
      java.sql.Date jdbcDate = new java.sql.Date(javaDate.getTime());
      pst.setDate(parameterIndex, jdbcDate);
    }
  }
  
  public String formatDefaultValue(Object aDefaultValue, RdpDatabasePolicy aPolicy)
  {
    // The syntax of the default value is left to the database policy.
    return aPolicy.formatDateDefaultValue((Date)aDefaultValue);
  }
}
